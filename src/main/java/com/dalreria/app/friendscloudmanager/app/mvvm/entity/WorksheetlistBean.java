/*
 * Private-field bean with getters and setters for a list of work sheets and its search label. Each
 * WorkSheetListBean stores workStatus as an int code, but its getter maps that code to a hex color
 * string instead of returning it, while workStatusDes holds the status text. Code that needs the
 * raw status number cannot read it through this getter.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class WorksheetlistBean {

    private String searchStr;
    /**
     * Starts as null until set, and the getter returns whatever reference is stored.
     */
    private List<WorkSheetListBean> workSheetList;

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public List<WorkSheetListBean> getWorkSheetList() {
        return workSheetList;
    }

    public void setWorkSheetList(List<WorkSheetListBean> workSheetList) {
        this.workSheetList = workSheetList;
    }

    /**
     * One row of the list, with the member, project, city and time fields shown for a work sheet.
     */
    public static class WorkSheetListBean {
        private String buildingProjectName;
        private String cityName;
        private String createTime;
        private String lastSubmitTime;
        private String memberMobile;
        private String memberName;
        /**
         * Primitive int, so an id that was never set reads as 0.
         */
        private int workId;
        private String workNo;
        private int workStatus;
        private String workStatusDes;

        public String getBuildingProjectName() {
            return buildingProjectName;
        }

        public void setBuildingProjectName(String buildingProjectName) {
            this.buildingProjectName = buildingProjectName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastSubmitTime() {
            return lastSubmitTime;
        }

        public void setLastSubmitTime(String lastSubmitTime) {
            this.lastSubmitTime = lastSubmitTime;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public int getWorkId() {
            return workId;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public String getWorkNo() {
            return workNo;
        }

        public void setWorkNo(String workNo) {
            this.workNo = workNo;
        }

        /** 返回工单状态对应的颜色值 */
        public String getWorkStatus() {
            // Codes 0 to 4 each map to their own color; for example, workStatus 2 returns
            // "#ff644d".
            if (workStatus == 0) {
                return "#ffa70e";
            } else if (workStatus == 1) {
                return "#63c1f2";
            } else if (workStatus == 2) {
                return "#ff644d";
            } else if (workStatus == 3) {
                return "#75ddb6";
            } else if (workStatus == 4) {
                return "#a278ff";
            }
            // Any other code, such as -1 or 5, falls through to this default color.
            return "#333333";
        }

        /**
         * Stores the raw code; setWorkStatus(3) followed by getWorkStatus() returns "#75ddb6", not
         * 3.
         */
        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }

        public String getWorkStatusDes() {
            return workStatusDes;
        }

        public void setWorkStatusDes(String workStatusDes) {
            this.workStatusDes = workStatusDes;
        }
    }
}
