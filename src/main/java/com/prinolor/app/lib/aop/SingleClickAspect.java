/*
 * Suppresses repeat calls to SingleClick-annotated methods arriving within the annotation's value
 * in milliseconds. The advice keys each call by the last View argument's id, or the method name
 * when none exists, and skips proceeding when key and elapsed time match the previous allowed
 * call. Both fields are shared across every advised method.
 */
package com.prinolor.app.lib.aop;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 描述：防快速点击
 */

@Aspect
public class SingleClickAspect {

    /**
     * 上一次点击的id
     */
    private String mLastId;
    /**
     * 上一次点击的时间
     */
    private long mLastTime;

    //定义切面规则
    @Pointcut("execution(@com.prinolor.app.lib.aop.SingleClick * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        String methodName = joinPoint.getSignature().getName();
        Log.d("SingleClickAspect","点击了" + methodName);
        Object[] objects = joinPoint.getArgs();
        View view = null;
        // With several View arguments, the last one supplies the key.
        for (Object object : objects) {
            if (object instanceof View) {
                view = (View) object;
            }
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();


        if (null != view) {
            String id = String.valueOf(view.getId());
                // mLastTime starts at 0, so the first call exceeds the window and the check
                // short-circuits before the still-null mLastId is read.
                if (currentTime - mLastTime < singleClick.value() && mLastId.equals(id)) {
                    Log.d("SingleClick","发生快速点击");
                    return;
                }
                mLastId = id;
        } else {
            if (currentTime - mLastTime < singleClick.value() && mLastId.equals(methodName)) {
                Log.d("SingleClick","发生快速点击");
                return;
            }
            mLastId = methodName;
        }
        // Only allowed calls update the time, so blocked clicks never extend the window.
        mLastTime = currentTime;
        Log.d("SingleClick","执行了");
        joinPoint.proceed();
    }

}
