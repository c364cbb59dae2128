/*
 * Uses a CheckBox's selected flag as a touched marker: an untouched box is forced unchecked, a
 * touched one toggles, and the other box's marker is cleared so it resets next time.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

public class FilterCbHelper {
    public static void changeStatus(CheckBox cb, @Nullable CheckBox except) {
        if (!cb.isSelected()) {
            cb.setChecked(false);
        } else {
            cb.setChecked(!cb.isChecked());  // 更改当前的选中状态
        }

        cb.setSelected(true);  // 当前选中过，所以 setSelected(true)

        cb.setTag(false);

        // 取消另一个 CheckBox 的选中标记
        if (except != null && except != cb) {
            except.setSelected(false);
        }
    }
}
