/*
 * Runtime method annotation with one optional string value, which is empty when left unset.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：Form表单请求，主要用于解析方法头
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Form {
    String value() default "";
}
