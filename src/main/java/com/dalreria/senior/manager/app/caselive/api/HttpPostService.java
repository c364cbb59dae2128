/*
 * Holds the relative request paths for the case-scene live screens as constants that all share one
 * path prefix.
 */
package com.dalreria.senior.manager.app.caselive.api;

public interface HttpPostService {
    //案场直播获取直播列表接口返回
    String getrealestatelist = "yuejiascene/realestatelist";
    //案场直播获取案场大屏数据接口
    String getcasescenebuildingdetail = "yuejiascene/casescenebuildingdetail";
    //案场直播获取摄像头直播地址接口
    String getcameralivepath = "yuejiascene/cameralivepath";
}
