/*
 * Closure handed to BehaviorClickAspect for loadData. run ignores its args, unpacks the saved
 * state array in the order loadData packed it (repository, filter, page index, page rows,
 * callback, join point), and returns the result of requestSatisfactionUnsatisfiedList.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SMSBadReviewDescRepository$AjcClosure1 extends AroundClosure {
   public SMSBadReviewDescRepository$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return SMSBadReviewDescRepository.requestSatisfactionUnsatisfiedList((SMSBadReviewDescRepository)state[0], (FiltrateInfo)state[1], (Integer)state[2], (Integer)state[3], (CallBack)state[4], (JoinPoint)state[5]);
   }
}
