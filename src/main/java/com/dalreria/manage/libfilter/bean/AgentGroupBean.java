/*
 * Serializable holder of an agent's id and display name; the two-argument constructor takes the id
 * first.
 */
package com.dalreria.manage.libfilter.bean;

import java.io.Serializable;

public class AgentGroupBean implements Serializable {
  public  String agentName;
    public Long agentId;

    public AgentGroupBean() {
    }

    public AgentGroupBean(Long agentId,String agentName) {
        this.agentName = agentName;
        this.agentId = agentId;
    }
}
