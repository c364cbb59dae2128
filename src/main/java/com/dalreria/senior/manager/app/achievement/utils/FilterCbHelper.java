/*
 * Updates a pair of filter checkboxes so that only one is marked selected, using selection as the
 * marker of which box is active.
 */
package com.dalreria.senior.manager.app.achievement.utils;

import android.widget.CheckBox;

public class FilterCbHelper {
    public static void changeStatus(CheckBox cb, CheckBox outside) {
        // The first tap on an unselected box leaves it unchecked, and later taps on the selected
        // box toggle its checked state.
        if (!cb.isSelected()) {
            cb.setChecked(false);
        } else {
            cb.setChecked(!cb.isChecked());
        }
        cb.setSelected(true);
        cb.setTag(false);
        //与外部关联一对一状态
        if (outside != null && outside != cb) {
            outside.setSelected(false);
        }
    }
}
