/*
 * Plain holder for a service contact's photo URL, name, job, QR code and phone.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

/**
 * <pre>
 *     名称：CustomerServiceBean
 * </pre>
 */
public class CustomerServiceBean {

    public String headUrl;
    public String name;
    public String job;
    public String qrCode;
    public String tel;
}
