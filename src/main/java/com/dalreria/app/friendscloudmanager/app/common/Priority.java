/*
 * Three priority levels, each holding a stroke width from ForPxTp.dip2px applied to 20, 15 and 10
 * with the RxTool context when the enum first loads, so that context must already exist.
 */
package com.dalreria.app.friendscloudmanager.app.common;

import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.RxTool;

public enum Priority {

  //定义优先级图标描边宽度
  HIGH(ForPxTp.dip2px(RxTool.getContext(), 20)),
  MIDDLE(ForPxTp.dip2px(RxTool.getContext(), 15)),
  NORMAL(ForPxTp.dip2px(RxTool.getContext(), 10));

  public int strokeWidth;

  Priority(int strokeWidth) {
    this.strokeWidth = strokeWidth;
  }
}
