/*
 * Text-only archive home summary. Each field is a preformatted display string with its count or
 * percentage already embedded.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * @package_name:com.dalreria.app.friendscloudmanager.app.mvvm.entity
 */
public class CustomerArchivesHomeBean {
    public String noticeMsg;//简报（文字）
    public String totalArchives;//档案总数（文字,如:档案总数（2189份）)
    public String totalTrueArchives;// 真实档案数（文字,如:真实档案数（2237份）)
    public String  trueRate;//真实率（文字，如：真实率（89%））
    public String totalVisit;//回访总数（文字，如:回访总数（87次）)
    public String  totalScore;//已用积分（文字，如：已用积分（3213））
    public String totalScavenging;//清洗数（文字，如：清洗数（2320）的计算保持与档案管家pc端一致)
    public String customIntegrity;//客户档案完整度（文字：客户档案完整度（32%）,数值保持与pc端一致）
    public String secondFollowRate;//回访转二跟率（文字：回访转二跟率（38%））
}
