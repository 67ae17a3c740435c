package com.android.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 描述：该注解标注在Activity或者Fragment的方法上，用于表示所有视图都已注入，可以在该注解标注的方法中编写访问业务数据的代码了。
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AfterViews {
}
