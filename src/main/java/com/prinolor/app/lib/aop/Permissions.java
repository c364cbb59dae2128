/*
 * Marks a method with the permissions it needs. It is kept at runtime, so code that reads the
 * method's annotations by reflection can see value() and isMsg().
 */
package com.prinolor.app.lib.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The runtime permissions the annotated method needs; isMsg: whether to tell the user when they
 * are refused.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    String[] value();

    /**
     * No default, so every use must set isMsg explicitly.
     */
    boolean isMsg();
}
