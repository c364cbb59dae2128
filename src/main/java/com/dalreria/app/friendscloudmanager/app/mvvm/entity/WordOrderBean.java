/*
 * Plain holder for one work order's details: the order's own fields, the feedback that raised it,
 * and lists of follow-up records and process records. Status appears twice, as the int code
 * workStatus and the text workStatusDes. Each of the three nested types carries its own imgList of
 * strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class WordOrderBean {

    public String signTime;
    public String realBuyTime;
    public String workContentType;
    public int workStatus;
    public String workNo;
    public String assignRegionInfo;
    public String cityBuildingProjectName;
    public String isProprietor;
    public String memberMobile;
    public String workStatusDes;
    public String lastAuditTime;
    public String processRemark;
    public String assignLocaleInfo;
    public String memberName;
    public String workSource;
    public String houseNum;
    /**
     * Feedback record linked to this order, with its own member, project and content fields.
     */
    public FeedBackInfoMapBean feedBackInfoMap;
    public List<FollowInfoListBean> followInfoList;
    public List<ProcessInfoListBean> processInfoList;

    public static class FeedBackInfoMapBean {
        public int buildingProjectId;
        public String cityBuildingProjectName;
        /**
         * Typed as Object, so the caller must check its runtime type before using it.
         */
        public Object img;
        public String feedBackType;
        public String memberMobile;
        public String feedBackTime;
        /**
         * Also typed as Object, unlike the String cityBuildingProjectName beside it.
         */
        public Object buildingProjectName;
        public String feedBackContent;
        public String followOperatorInfo;
        public String feedBackSource;
        public String memberName;
        public int feedBackId;
        public int hasFeedBack;
        public List<String> imgList;
    }

    /**
     * One follow-up entry, keyed by worksheetFollowId, with its time, operator text, content and
     * images.
     */
    public static class FollowInfoListBean {
        public int worksheetFollowId;
        public String followTime;
        public String followOperatorInfo;
        public String followContent;
        public List<String> imgList;
    }

    public static class ProcessInfoListBean {
        /**
         * The field comments below each name two meanings, one for a review record and one for an
         * application record.
         */
        public int checkOrApplication;
        //状态：1审核状态2申请状态
        public String processStatus;
        //处理时间/申请时间
        public String processTime;
        //处理原因/申请原因
        public String processReason;
        //处理人员信息/申请人员信息
        public String processOperatorInfo;
        //图片
        public List<String> imgList;
    }
}
