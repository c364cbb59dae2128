/*
 * Leaf node for one report within a day, with public fields holding its id, day, title, HTML text,
 * place in the day's group and playing flag. getChildNode gives null, so the node has no children.
 */
package com.dalreria.senior.manager.app.message.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * <pre>
 *     名称：CaseDailyListBean (one report of a day, the child node)
 * </pre>
 */
public class CaseDailyListBean extends BaseNode {
    public String infoId;
    public String day;
    public String title;
    /** 描述 (HTML) */
    public String describe;
    /** 0 顶部 1 中间 2 底部 3 只有一条 */
    public int positionType;
    /** 1 正在播放 */
    public int isPlay;

    @Override
    public List<BaseNode> getChildNode() {
        // Null marks a leaf, so the adapter finds nothing to expand under a report.
        return null;
    }
}
