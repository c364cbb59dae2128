/*
 * Closure handed to BehaviorClickAspect for fetchWorksheetlistData. run ignores its args, casts
 * the state array in the order that method packed it (repository, filter, page index, callback,
 * join point), and returns the result of requestWorksheetList.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SMSBadReviewDescRepository$AjcClosure3 extends AroundClosure {
   public SMSBadReviewDescRepository$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return SMSBadReviewDescRepository.requestWorksheetList((SMSBadReviewDescRepository)state[0], (FiltrateInfo)state[1], (Integer)state[2], (CallBack)state[3], (JoinPoint)state[4]);
   }
}
