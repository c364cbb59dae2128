/*
 * String constants naming the staff-lookup and SMS-sending server endpoints.
 */
package com.dalreria.manage.libcommon.api;

public interface HttpPostService {
    //查询经纪人接口名
    String getservicestaff = "getservicestaff";
    //发送短信接口名
    String sendmessage = "sendmessage";
}
