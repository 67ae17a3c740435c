/*
 * Runtime type annotation holding a layout id; when written without a value it falls back to -1 as
 * the unset marker.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：该注解标注在Activity类上，表示该类对应的布局文件，比如@RootLayout(R.layout.activity_main)
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RootLayout {
    int value() default -1;
}
