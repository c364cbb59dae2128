/*
 * RadioButton whose own toggle does nothing, so a click still runs click listeners but never
 * changes the checked state; myToggle reaches the normal toggle for code that must flip it.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class PreRadioButton extends RadioButton {

    public PreRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void myToggle() {
        super.toggle();
    }

    @Override
    public void toggle() {

    }

    @Override
    public boolean performClick() {
        return  super.performClick();
    }

}
