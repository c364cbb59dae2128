/*
 * Public-field holder for one information item: an id, a title, a list of tag strings, content,
 * two URLs and a resource string.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.util.List;

public class InformationBean {
    public String infoId;
    public String title;
    //类型标签
    public List<String> tag;
    public String content;
    public String url;
    public String saleOnlineUrl;
    public String resource;

}
