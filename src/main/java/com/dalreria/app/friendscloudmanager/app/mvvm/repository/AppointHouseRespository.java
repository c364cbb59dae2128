/*
 * Sends member entry list and summary report requests, routing the summary call through
 * BehaviorClickAspect's around advice before any request is built. fetchMemberList posts directly.
 * fetchMemberRePort wraps its arguments in a JoinPoint and a RequestMemberReportClosure, then
 * hands them with its BehaviorClick annotation to the aspect. When the aspect proceeds, the
 * closure calls the static requestMemberReport, which builds the body from the FiltrateInfo and
 * posts it. The static join point is built once at class load by initJoinPoints; the annotation is
 * looked up by reflection on first use and then cached.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemBerListBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemberReportBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;
import com.prinolor.android.lib.behavior.aop.BehaviorClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AppointHouseRespository extends BaseRepository {

    /*************************************************************************************
     * 列表数据
     ************************************************************************************/
    public void fetchMemberList(String companyId, Integer sortFieldType, String sortType, Integer timeType, String startTime, String endTime, boolean cacheSwitch, CallBack callback) {
        // companyId is a String here and is sent as given, with no region or building project
        // keys.
        JSONObject params = new JSONObject();
        params.put("companyId", companyId);
        params.put("sortFieldType", sortFieldType);
        params.put("sortType", sortType);
        params.put("timeType", timeType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        sendPost("yuejiahome/ser/memberentercustomreport",params, MemBerListBean.class,cacheSwitch, callback);
    }

    /**
     * 推荐/预约/到访/认购 信息
     */
    private static Annotation fetchMemberRePortAnnotation;
    /**
     * This null initializer runs before the static block below, because static initializers
     * execute in textual order. Moving the line after the block would overwrite the join point
     * that initJoinPoints sets.
     */
    private static JoinPoint.StaticPart fetchMemberRePortJoinPoint = null;

    static {
        // Runs at class load, so the join point exists before any call to fetchMemberRePort.
        initJoinPoints();
    }

    @BehaviorClick(code = "qy-0336")
    public String fetchMemberRePort(FiltrateInfo filtrateInfo, CallBack callback) {
        try {
            // The repository serves as both the executing object and the target, and the two
            // arguments are recorded in declaration order.
            JoinPoint joinPoint = Factory.makeJP(fetchMemberRePortJoinPoint, AppointHouseRespository.this, AppointHouseRespository.this, filtrateInfo, callback);
            BehaviorClickAspect aspectOf = BehaviorClickAspect.aspectOf();
            // The order of this array is fixed: RequestMemberReportClosure.run reads index 0 as
            // the repository, 1 as the filter, 2 as the callback and 3 as the join point.
            Object[] arg = {AppointHouseRespository.this, filtrateInfo, callback, joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new RequestMemberReportClosure(arg).linkClosureAndJoinPoint(69648);
            Annotation annotation = fetchMemberRePortAnnotation;
            // On the first call this reflects on the method's own signature. The lookup must name
            // the same parameter types, or getDeclaredMethod throws, and the catch below rethrows
            // that.
            if (fetchMemberRePortAnnotation == null) {
                annotation = AppointHouseRespository.class.getDeclaredMethod("fetchMemberRePort", new Class[]{FiltrateInfo.class, CallBack.class}).getAnnotation(BehaviorClick.class);
                fetchMemberRePortAnnotation = annotation;
            }
            // The aspect's return value is cast to String, matching the String that sendPost
            // returns when the closure runs.
            return (String) aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (BehaviorClick) annotation);
        } catch (Throwable th) {
            // Checked exceptions from reflection or from the aspect leave this method unchanged
            // rather than wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Static so the closure can call it with the repository as an explicit argument. filtrateInfo
     * must be non-null. Its cityId is sent under companyId, and buildingProjectId goes as a single
     * key.
     */
    static final String requestMemberReport(AppointHouseRespository appointHouseRespository, FiltrateInfo filtrateInfo, CallBack callback, JoinPoint joinPoint) {
        JSONObject params = new JSONObject();
        params.put("timeType", filtrateInfo.timeType);
        params.put("startTime", filtrateInfo.startTime);
        params.put("endTime", filtrateInfo.endTime);
        params.put("companyId", filtrateInfo.cityId);
        params.put("buildingProjectId", filtrateInfo.buildingProjectId);
        return appointHouseRespository.sendPost("yuejiahome/ser/memberenterreport", params, MemberReportBean.class, false, callback);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppointHouseRespository.java", AppointHouseRespository.class);
        // The signature strings describe fetchMemberRePort's name, declaring class, parameter
        // types and names, and return type. They must be updated together with that method.
        fetchMemberRePortJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fetchMemberRePort", "com.dalreria.app.friendscloudmanager.app.mvvm.repository.AppointHouseRespository", "com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo:com.dalreria.comm.library.live.interfaces.CallBack", "filtrateInfo:callback", "", "java.lang.String"), 25);
    }

    // Rethrows any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so no check happens here and the original throwable propagates.
        // The declared return type lets callers write throw rethrow(th) so the compiler sees that
        // branch end.
        throw (T) th;
    }

}
