/*
 * Plain serializable holder pairing an agent group's name with its id.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

public class GroupList implements Serializable {
    public String agentGroupName;
    public Integer agentGroupId;//代理商群组id
    public GroupList(String agentGroupName, Integer agentGroupId) {
        this.agentGroupName = agentGroupName;
        this.agentGroupId = agentGroupId;
    }

    public GroupList() {
    }

    /**
     * Returns agentGroupName as is, so a null name comes back as null.
     */
    public String getPickerViewText(){//pickerview优先显示文本内容
        return agentGroupName;
    }
}
