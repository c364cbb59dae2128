/*
 * Maps a numeric role code to a role label and a route path, and falls back to a no-role constant
 * for unknown codes.
 */
package com.dalreria.senior.manager.app.login.emum;

public enum RoreType {
    ONE(1, "营销角色", 0, 0, "/one/main_activity"),
    TWO(2, "非营销角色2.0", 0, 0, "/two/main_activity"),
    /**
     * This is the fallback and has an empty path; getFormt(-1) also returns it.
     */
    DEFULT(-1, "无角色信息", 0, 0, "");
    private int bg;
    private String path;
    private int ecode;
    private String ename;
    private int head;

    /**
     * Scans every constant and compares its ecode. For example, getFormt(2) returns TWO, and an
     * unmatched code such as 5 returns DEFULT, so the result is never null.
     */
    public static RoreType getFormt(int code) {
        RoreType[] dataTypes = values();
        for (RoreType flag : dataTypes) {
            if (flag.ecode == code) {
                return flag;
            }
        }
        return DEFULT;
    }

    /**
     * head and bg are zero for every constant declared here.
     */
    private RoreType(int code, String name, int head, int bg, String path) {
        this.ecode = code;
        this.ename = name;
        this.path = path;
        this.head = head;
        this.bg = bg;
    }

    public int getEcode() {
        return this.ecode;
    }

    public String getEname() {
        return this.ename;
    }

    public int getHead() {
        return this.head;
    }

    public int getBg() {
        return this.bg;
    }

    public String getPath() {
        return this.path;
    }
}
