/*
 * Fetches two paged lists, the unsatisfied SMS appraisal list and the work sheet list, with each
 * public entry point routed through BehaviorClickAspect before the request is sent. A public
 * method packs itself, its arguments and a JoinPoint into a state array, wraps that in the
 * matching AjcClosure class, and passes it with its BehaviorClick annotation to
 * aspect.aroundJoinPoint. When the aspect proceeds, the closure calls the static request method,
 * which builds the body and returns sendPost's result as a String. The static initialiser fills
 * the join point static parts, and each annotation is looked up by reflection on first use and
 * then cached.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SatisfactionList;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WorksheetlistBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;
import com.prinolor.android.lib.behavior.aop.BehaviorClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SMSBadReviewDescRepository extends BaseRepository {
    /**
     * Cached BehaviorClick annotation of loadData; null until the first loadData call.
     */
    private static Annotation ajc$anno$0;
    /**
     * Cached BehaviorClick annotation of fetchWorksheetlistData; null until its first call.
     */
    private static Annotation ajc$anno$1;
    /**
     * Static part describing loadData executions; the one below describes fetchWorksheetlistData.
     * Both are set by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        // Runs once at class initialisation, so both static parts are set before any public method
        // builds a join point from them.
        ajc$preClinit();
    }

    /**
     * Request body for fetchWorksheetlistData, called from AjcClosure3.run. It is static, so it
     * posts through the passed repository rather than this.
     */
    static final String requestWorksheetList(SMSBadReviewDescRepository repository, FiltrateInfo filtrateInfo, Integer pageIndex,
            CallBack callBack, JoinPoint joinPoint) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("companyId", filtrateInfo.cityId);
        queryParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        if (filtrateInfo.workStatus != null) {
            // Flattens the workStatus toString by removing brackets and spaces: a value printing
            // as "[1, 2]" becomes "1,2". When workStatus is null the key is left out.
            queryParams.put("workStatus", filtrateInfo.workStatus.toString().replace("[", "").replace("]", "").replace(" ", ""));
        }
        queryParams.put("timeType", filtrateInfo.timeType);
        queryParams.put("startTime", filtrateInfo.startTime);
        queryParams.put("endTime", filtrateInfo.endTime);
        queryParams.put("pageIndex", pageIndex);
        return repository.sendPost("yuejiahome/getworksheetlist", queryParams, WorksheetlistBean.class, false, callBack);
    }

    private static void ajc$preClinit() {
        // Each static part records a method-execution signature: modifier string, name, declaring
        // type, parameter types and names, and String return type of the public method it
        // describes.
        Factory factory = new Factory("SMSBadReviewDescRepository.java", SMSBadReviewDescRepository.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadData",
                "com.dalreria.app.friendscloudmanager.app.mvvm.repository.SMSBadReviewDescRepository",
                "com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo:java.lang.Integer:java.lang.Integer:com.dalreria.comm.library.live.interfaces.CallBack",
                "filtrateInfo:pageIndex:pageRows:callback", "", "java.lang.String"), 24);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "fetchWorksheetlistData",
                "com.dalreria.app.friendscloudmanager.app.mvvm.repository.SMSBadReviewDescRepository",
                "com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo:java.lang.Integer:com.dalreria.comm.library.live.interfaces.CallBack",
                "filtrateInfo:pageIndex:callback", "", "java.lang.String"), 39);
    }

    /**
     * Request body for loadData, called from AjcClosure1.run. It sends the same company, project,
     * time and page keys as the worksheet request, but no workStatus.
     */
    static final String requestSatisfactionUnsatisfiedList(SMSBadReviewDescRepository repository, FiltrateInfo filtrateInfo,
            Integer pageIndex, Integer pagerows, CallBack callBack, JoinPoint joinPoint) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("companyId", filtrateInfo.cityId);
        queryParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        queryParams.put("timeType", filtrateInfo.timeType);
        queryParams.put("startTime", filtrateInfo.startTime);
        queryParams.put("endTime", filtrateInfo.endTime);
        queryParams.put("pageIndex", pageIndex);
        return repository.sendPost("yuejiahome/getsmsappraiseunsatisfactionlist", queryParams, SatisfactionList.class, false,
                callBack);
    }

    /**
     * Returns whatever aroundJoinPoint returns, which is the request result only when the aspect
     * proceeds through the closure. Any throwable, checked or not, is passed to rethrow$.
     */
    @BehaviorClick(code = "qy-0345")
    public String fetchWorksheetlistData(FiltrateInfo filtrateInfo, Integer pageIndex, CallBack callBack) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{filtrateInfo, pageIndex, callBack});
            BehaviorClickAspect aspect = BehaviorClickAspect.aspectOf();
            // The order of state must match the casts in
            // SMSBadReviewDescRepository$AjcClosure3.run, or the closure fails with
            // ClassCastException.
            Object[] state = {this, filtrateInfo, pageIndex, callBack, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SMSBadReviewDescRepository$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                // The reflective lookup runs only while the cache is empty; the parameter types
                // must match the declared method, or NoSuchMethodException is thrown and rethrown.
                annotation = SMSBadReviewDescRepository.class
                        .getDeclaredMethod("fetchWorksheetlistData", FiltrateInfo.class, Integer.class, CallBack.class)
                        .getAnnotation(BehaviorClick.class);
                ajc$anno$1 = annotation;
            }
            return (String) aspect.aroundJoinPoint(proceedingJoinPoint, (BehaviorClick) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @BehaviorClick(code = "qy-0345")
    public String loadData(FiltrateInfo filtrateInfo, Integer pageIndex, Integer pagerows, CallBack callBack) {
        try {
            // ajc$tjp_0 ties this join point to the loadData signature; the argument array follows
            // the parameter order.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{filtrateInfo, pageIndex, pagerows, callBack});
            BehaviorClickAspect aspect = BehaviorClickAspect.aspectOf();
            // The order of state must match the casts in
            // SMSBadReviewDescRepository$AjcClosure1.run.
            Object[] state = {this, filtrateInfo, pageIndex, pagerows, callBack, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SMSBadReviewDescRepository$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = SMSBadReviewDescRepository.class
                        .getDeclaredMethod("loadData", FiltrateInfo.class, Integer.class, Integer.class, CallBack.class)
                        .getAnnotation(BehaviorClick.class);
                ajc$anno$0 = annotation;
            }
            return (String) aspect.aroundJoinPoint(proceedingJoinPoint, (BehaviorClick) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
