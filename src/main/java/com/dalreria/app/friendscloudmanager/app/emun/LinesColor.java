/*
 * Four line colors resolved from color resources through the RxTool context when the enum loads;
 * COLOR4 uses the same resource as ChartColor.COLOR1.
 */
package com.dalreria.app.friendscloudmanager.app.emun;

import com.dalreria.senior.manager.app.one.R;

import org.prinolor.android.utils.RxTool;

/**
 * 对应的线路
 */
public enum LinesColor {
    COLOR1(RxTool.getContext().getResources().getColor(R.color.visit_line)),
    COLOR2(RxTool.getContext().getResources().getColor(R.color.call_line)),
    COLOR3(RxTool.getContext().getResources().getColor(R.color.task_finish_color)),
    COLOR4(RxTool.getContext().getResources().getColor(R.color.circle_chart_purple)),
    ;
    public int color_2;

    LinesColor(int color_2) {
        this.color_2 = color_2;
    }
}
