/*
 * Intercepts each execution of a method annotated with BehaviorClick, runs it, then records a
 * click behavior on the io scheduler. The behavior code comes from the annotation. When the
 * annotation code is empty, it comes from the method's last String argument if that argument ends
 * in a dash and four digits. The method's return value, as a string, becomes the behavior value.
 * The stored behavior is uploaded right after it is added.
 */
package com.prinolor.android.lib.behavior.aop;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.prinolor.android.lib.behavior.BehaviorManager;
import com.prinolor.android.lib.behavior.bean.Behavior;
import com.prinolor.android.lib.behavior.utils.LogTool;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class BehaviorClickAspect {
    @Pointcut("execution(@com.prinolor.android.lib.behavior.aop.BehaviorClick * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(behaviorClick)")
    public Object aroundJoinPoint(final ProceedingJoinPoint pointjoinPoint, BehaviorClick behaviorClick) throws Throwable {
        Log.d("BehaviorManager", "点击了：" + SystemClock.elapsedRealtime());
        // The method runs before anything is recorded, so if it throws, the exception propagates
        // and no behavior is added.
        Object result = pointjoinPoint.proceed();
        // A null return becomes an empty value, and this call returns at once because the
        // recording is scheduled on another thread.
        add(pointjoinPoint, behaviorClick.code(), result == null ? "" : result.toString());
        return result;
    }

    private void add(ProceedingJoinPoint pointjoinPoint, String code, String value) {
        // Runs on an io thread; the emitter only signals completion, so the work is the lambda
        // body itself.
        Flowable.create(emitter -> {
            String behaviorCode = code;
            if (TextUtils.isEmpty(behaviorCode)) {
                // Only the last argument is checked, and the whole string becomes the code, not
                // just its suffix; e.g. "home-0012" splits at index 4 and leaves "0012", which is
                // four digits, so the code is "home-0012".
                Object[] args = pointjoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object object = args[args.length - 1];
                    if (object instanceof String) {
                        String str = object.toString();
                        int last = str.lastIndexOf("-");
                        // A string with no dash, or with its only dash at index 0, is rejected, so
                        // "-1234" gives no code.
                        if (last > 0) {
                            str = str.substring(last + 1);
                            if (str.length() == 4 && isNumeric(str)) {
                                behaviorCode = object.toString();
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(behaviorCode)) {
                Behavior behavior = new Behavior(behaviorCode, value);
                behavior.setPageEnd(1);
                Long id = BehaviorManager.Companion.add(behavior);
                BehaviorManager.Companion.upload(id);
                LogTool.Companion.d("BehaviorManager", "编号：" + behaviorCode);

            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).compose(io_main()).subscribe();
    }


    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * 线程调度器
     */

    public <T> FlowableTransformer<T, T> io_main() {
        return flowable -> flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
