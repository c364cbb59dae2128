/*
 * Builds ProceedingJoinPoints by hand so a test can drive an aspect's around advice without
 * weaving. method finds the target's method by name, and joinPoint wraps it in three layers: a
 * method-execution static part, a JoinPoint carrying the target and the arguments, and an
 * AroundClosure that invokes the real method when the advice proceeds.
 */
package com.prinolor.testing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Calls a method through an aspect's around advice the way ajc-woven code does (as the first
 * commit's already-woven AppointHouseRespository does): a method-execution JoinPoint from Factory,
 * linked to a closure that runs the method. No annotated method of the tree compiles yet.
 */
public final class AdvisedCall {
    private AdvisedCall() {
    }

    /**
     * Returns the first declared method with that name, in reflection order, so overloads are not
     * told apart. Inherited methods are not searched, and an unknown name throws
     * IllegalArgumentException.
     */
    public static Method method(Object target, String name) {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static ProceedingJoinPoint joinPoint(Object target, String name, Object... args) {
        Method m = method(target, name);
        Factory factory = new Factory(target.getClass().getSimpleName() + ".java", target.getClass());
        JoinPoint.StaticPart part = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(m.getModifiers(), m.getName(), m.getDeclaringClass(), m.getParameterTypes(),
                        new String[m.getParameterCount()], new Class[0], m.getReturnType()), 1);
        // The target serves as both the this-object and the target; args are the arguments the
        // advice sees.
        JoinPoint joinPoint = Factory.makeJP(part, target, target, args);
        return new AroundClosure(new Object[]{joinPoint}) {
            @Override
            public Object run(Object[] state) throws Throwable {
                // Unwrapping InvocationTargetException lets the advice see the method's own
                // exception, just as it would from a direct call.
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }.linkClosureAndJoinPoint(0x11010);
    }
}
