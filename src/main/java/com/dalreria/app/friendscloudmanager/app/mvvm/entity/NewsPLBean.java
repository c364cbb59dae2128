/*
 * Seven public string fields for one article entry, with no logic; even isRead is a string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 新闻
 */

public class NewsPLBean {
        public String infoId;
        public String infoTitle;
        public String infoArticleTypeName;
        public String createTime;
        public String isRead;
        public String infoWebsite;
        public String typeId;
}
