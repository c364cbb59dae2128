/*
 * A page holds the id that the aspect assigns through setPageId, and getBehaviorCode tells the
 * aspect which code to record.
 */
package com.prinolor.android.lib.behavior.interfaces;

/**
 * A page whose {@code @BehaviorPage} methods BehaviorPageAspect tracks: the page keeps the id of its
 * behaviour record and names its behaviour code.
 */
public interface BehaviorInterface {

    String getPageId();

    void setPageId(String pageId);

    String getBehaviorCode();
}
