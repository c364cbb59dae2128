/*
 * Plain holder for one article type: its id, its name and its unread count, kept in public fields.
 */
package com.dalreria.senior.manager.app.message.bean;

/**
 * <pre>
 *     名称：Infoarticletype (one article type of polymsg/infoarticletype)
 * </pre>
 */
public class Infoarticletype {
    public int articleTypeId;
    public String articleTypeName;
    /** 未读数 */
    public int unReadNum;
}
