/*
 * Runtime field annotation holding a view id; the value is -1 when the annotation is written
 * without one.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：该注解标注在Activity的成员变量前面，该注解在标签后面添加id的方式可以注入这个view
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewById {
    int value() default -1;
}
