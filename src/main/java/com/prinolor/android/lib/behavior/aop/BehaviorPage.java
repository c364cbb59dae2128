/*
 * Marks page lifecycle methods that the page aspect tracks, with an optional code that defaults to
 * empty.
 */
package com.prinolor.android.lib.behavior.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面注解注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BehaviorPage {

    String code() default "";
}
