/*
 * Method annotation retained at runtime carrying a single class reference, clazz, which has no
 * default.
 */
package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：类作为Command使用
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Command {
    Class<?> clazz();
}
