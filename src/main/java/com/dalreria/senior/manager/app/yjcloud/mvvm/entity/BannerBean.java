/*
 * Public-field holder for one banner item: a title, a cover URL, an id and a second URL.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

public class BannerBean {
    /**
     * Starts as an empty string, so it is non-null until something assigns null.
     */
    public String infoTitle = "";
    public String infoCoverUrl;
    public String infoId;
    public String saleOnlineUrl;

}
