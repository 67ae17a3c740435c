/*
 * Runtime method annotation holding a required url, an HttpMethod defaulting to GET, and an
 * isProcessUrl flag defaulting to true.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：类作为Commad使用,与服务器交互
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Command4Http {
    String url();

    HttpMethod method() default HttpMethod.GET;

    boolean isProcessUrl() default true;
}
