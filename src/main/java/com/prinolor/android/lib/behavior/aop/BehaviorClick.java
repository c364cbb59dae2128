/*
 * Marks methods whose calls the click aspect records as behaviors, with an optional code that
 * defaults to empty.
 */
package com.prinolor.android.lib.behavior.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BehaviorClick {

    String code() default "";
}
