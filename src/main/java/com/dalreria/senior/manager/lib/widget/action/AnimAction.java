/*
 * Shared animation constants: -1 asks for the default animation, 0 for none, and the others are
 * animation style resource ids.
 */
package com.dalreria.senior.manager.lib.widget.action;

import com.dalreria.app.lib_widget.R;

public interface AnimAction {

    /** 默认动画效果 */
    int ANIM_DEFAULT = -1;
    /** 无动画效果 */
    int ANIM_EMPTY = 0;
    /** 缩放动画 */
    int ANIM_SCALE = R.style.ScaleAnimStyle;
    /** 吐司动画 */
    int ANIM_TOAST = android.R.style.Animation_Toast;
}
