/*
 * Carries the arguments of one fetchMemberRePort call as AroundClosure state; when run, it
 * forwards them to AppointHouseRespository.requestMemberReport.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RequestMemberReportClosure extends AroundClosure {
    public RequestMemberReportClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state, not the args given to run. The index order must match the array
        // built in fetchMemberRePort.
        Object[] closureState = this.state;
        return AppointHouseRespository.requestMemberReport((AppointHouseRespository) closureState[0], (FiltrateInfo) closureState[1], (CallBack) closureState[2], (JoinPoint) closureState[3]);
    }
}
