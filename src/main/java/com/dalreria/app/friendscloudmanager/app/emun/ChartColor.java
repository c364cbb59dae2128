/*
 * Eight chart colors, each resolved once from a color resource through the RxTool context when the
 * enum first loads, so that context must be ready before any constant is touched.
 */
package com.dalreria.app.friendscloudmanager.app.emun;

import android.graphics.Color;

import com.dalreria.senior.manager.app.one.R;

import org.prinolor.android.utils.RxTool;

/**
 * 图表颜色
 */
public enum ChartColor {

  COLOR1(RxTool.getContext().getResources().getColor(R.color.circle_chart_purple)) ,
  COLOR2(RxTool.getContext().getResources().getColor(R.color.circle_chart_yellow)),
  COLOR3(RxTool.getContext().getResources().getColor(R.color.circle_chart_red)),
  COLOR4(RxTool.getContext().getResources().getColor(R.color.circle_chart_blue)),
  COLOR5(RxTool.getContext().getResources().getColor(R.color.circle_chart_cyan)),
  COLOR6(RxTool.getContext().getResources().getColor(R.color.circle_chart_dark_purple)),
  COLOR7(RxTool.getContext().getResources().getColor(R.color.circle_chart_green)),
  COLOR8(RxTool.getContext().getResources().getColor(R.color.circle_chart_dark_gray)),
  ;

  /**
   * Packed ARGB int that is public and mutable, so a write here changes the color for every user
   * of that constant.
   */
  public int color_2;

  /**
   * Packs 0 to 255 channel values into an opaque ARGB int with alpha fixed at 255; for example
   * (255, 0, 0) yields 0xFFFF0000.
   */
  ChartColor(int red, int green, int blue) {
    this.color_2 = Color.argb(255, red, green, blue);
  }

  ChartColor(int color_2) {
    this.color_2 = color_2;
  }
}
