package com.prinolor.app.lib.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防快速点击：SingleClickAspect drops a second call of the annotated method (same view id, or same
 * method when no View is passed) that comes within value() milliseconds of the last one it ran.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /** Interval in milliseconds. */
    long value() default 1000;
}
