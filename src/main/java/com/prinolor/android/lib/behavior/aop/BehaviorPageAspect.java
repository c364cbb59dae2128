/*
 * Intercepts methods annotated with BehaviorPage and, after each one runs, updates page stay-time
 * records on the io scheduler, but only when the target implements BehaviorInterface. The
 * intercepted method's name picks the step. The first BehaviorStart on a page with no page id
 * creates a Behavior keyed by a new page id. After that, onStop adds the elapsed time to the stay
 * time and clears the start time, a later BehaviorStart restarts the timer, and onDestroy stops
 * and uploads the record. The page id stored on the target links these calls, so BehaviorStart
 * must come first.
 */
package com.prinolor.android.lib.behavior.aop;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.prinolor.android.lib.behavior.BehaviorManager;
import com.prinolor.android.lib.behavior.bean.Behavior;
import com.prinolor.android.lib.behavior.interfaces.BehaviorInterface;
import com.prinolor.android.lib.behavior.utils.LogTool;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class BehaviorPageAspect {
    @Pointcut("execution(@com.prinolor.android.lib.behavior.aop.BehaviorPage * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(behaviorPage)")
    public Object aroundJoinPoint(final ProceedingJoinPoint pointjoinPoint, BehaviorPage behaviorPage) throws Throwable {
        // The page method runs first; if it throws, the exception propagates and nothing is
        // recorded.
        Object result = pointjoinPoint.proceed();
        Log.d("BehaviorManager", "参数：BehaviorStart---PointjoinPoint.proceed()");
        add(pointjoinPoint, behaviorPage, result == null ? "" : result.toString());
        return result;
    }

    private void add(ProceedingJoinPoint pointjoinPoint, BehaviorPage behaviorPage, String value) {

        Flowable.create(emitter -> {
            Object target = pointjoinPoint.getTarget();
            if (target instanceof BehaviorInterface) {
                BehaviorInterface bi = (BehaviorInterface) target;
                String param = pointjoinPoint.getSignature().getName();
                LogTool.Companion.d("BehaviorManager", "参数：aroundJoinPoint---" + param);
                param = pointjoinPoint.getSignature().getName();
                // Method names are compared exactly, so only methods named BehaviorStart, onStop
                // or onDestroy have an effect, and other annotated methods fall through without
                // changes.
                if (param.equals("BehaviorStart") && TextUtils.isEmpty(bi.getPageId())) {
                    // The page id is the target's simple class name followed by elapsed realtime,
                    // e.g. HomeActivity and 98765 give HomeActivity98765.
                    bi.setPageId(target.getClass().getSimpleName() + SystemClock.elapsedRealtime());
                    Log.d("BehaviorManager", "参数：BehaviorStart---" + bi.getPageId());
                    String behaviorCode;
                    // An annotation code overrides the interface code; if both are empty, the page
                    // id is still set but no behavior is added.
                    if (TextUtils.isEmpty(behaviorPage.code())) {
                        behaviorCode = bi.getBehaviorCode();
                    } else {
                        behaviorCode = behaviorPage.code();
                    }
                    if (!TextUtils.isEmpty(behaviorCode)) {
                        Log.d("BehaviorManager", "code：" + behaviorCode);
                        Behavior behavior = new Behavior(behaviorCode, value);
                        behavior.setBehaviorId(bi.getPageId());
                        // Start time uses elapsed realtime so durations are unaffected by
                        // wall-clock changes, while create time records wall-clock milliseconds.
                        behavior.setStartTime(SystemClock.elapsedRealtime());
                        behavior.setCreateTime(System.currentTimeMillis());
                        BehaviorManager.Companion.add(behavior);
                    }
                } else {
                    // Also reached by BehaviorStart once a page id exists, which resumes timing
                    // instead of creating a new record.
                    if (!TextUtils.isEmpty(bi.getPageId())) {
                        Behavior behavior = BehaviorManager.Companion.getBehaviorById(bi.getPageId());
                        if (behavior != null) {
                            if (param.equals("onStop")) {
                                LogTool.Companion.d("BehaviorManager", "onStop---" + bi.getPageId());
                                // Elapsed milliseconds since the last start are added to the
                                // stored stay time, kept in milliseconds for the upload; e.g.
                                // start 10000, now 15500, stay 0 gives 5500.
                                long stayTime = (SystemClock.elapsedRealtime() - behavior.getStartTime()) + behavior.getStayTime();
                                behavior.setStayTime(stayTime);
                                behavior.setStartTime(0);
                                BehaviorManager.Companion.updateBehavior(behavior);
                            } else if (param.equals("BehaviorStart") && behavior.getStartTime() <= 0) {
                                LogTool.Companion.d("BehaviorManager", "BehaviorStart--" + bi.getPageId());
                                behavior.setStartTime(SystemClock.elapsedRealtime());
                                BehaviorManager.Companion.updateBehavior(behavior);
                            } else if (param.equals("onDestroy")) {
                                // Stop is called before upload, both with the same stored id.
                                BehaviorManager.Companion.stop(behavior.getId());
                                BehaviorManager.Companion.upload(behavior.getId());
                            }
                        }
                    }
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).compose(io_main()).subscribe();
    }

    /**
     * 线程调度器
     */

    public <T> FlowableTransformer<T, T> io_main() {
        return flowable -> flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
