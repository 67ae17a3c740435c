/*
 * Runtime parameter annotation giving a required string name and a ParamType that defaults to
 * STRING when omitted.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：请求中的协议参数
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ProtcolParam {
    String value();

    ParamType paramType() default ParamType.STRING;
}
