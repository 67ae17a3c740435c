/*
 * Method annotation kept at runtime so it can be read reflectively; value lists one or more view
 * ids.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：该注解标注在Activity或者Fragment中的方法上，表示该方法作为value中所列id对应view的点击回调
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Click {
    int[] value();
}
