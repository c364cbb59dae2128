/*
 * Counts a TextView from 0 up to a number over 1.5 seconds. showNumberWithAnimation picks the
 * format, then an ObjectAnimator on the "number" property calls setNumber each frame. setNumber
 * stores the value and shows it formatted with String.format or, for BIGREGEX, with DecimalFormat.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberAnimView extends TextView {

    private float number;

    private int duration = 1500;

    /**
     * setNumber requires this to be set; showNumberWithAnimation sets it before the animator
     * starts.
     */
    private String regex; 

    
    public static final String BIGREGEX = "#,###.00";

    public static final String FLOATREGEX = "%1$01.2f";

    public static final String INTREGEX = "%1$01.0f";
    
    public NumberAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }



    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // Under BIGREGEX, values below 1000 show two decimals without grouping, and larger ones
        // are grouped, e.g. 12345.6 becomes "12,345.60".
        if (regex.equals(BIGREGEX)) {
            if (number < 1000F) {
                setText(String.format(FLOATREGEX, number));
            } else {
                DecimalFormat format = new DecimalFormat(BIGREGEX);
                setText(format.format(number));
            }
        } else {
            setText(String.format(regex, number));
        }
    }

    /**
     * A null or empty regex falls back to whole numbers; the property name "number" must match
     * getNumber/setNumber for the animator to reach them.
     */
    public void showNumberWithAnimation(float number,String regex) {
        if(TextUtils.isEmpty(regex)){
            this.regex = INTREGEX;
        }else{
            this.regex =regex;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"number",0,number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    
}
