/*
 * A TextView that opens an ExplainWindow when clicked, with its own text as the title and its tag
 * as the message. Each constructor registers the view as its own click listener.
 */
package com.dalreria.manage.libcommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import org.prinolor.android.utils.RxDataTool;

/**
 * 名称说明TextView 带点击事件打开
 */
public class ExplainWindowTextView extends AppCompatTextView implements View.OnClickListener {

    public ExplainWindowTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ExplainWindowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public ExplainWindowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String. With no tag a click does nothing.
        if (getTag() != null) {
            String message = (String) getTag();
            ExplainWindow.showP(getContext(), getText().toString(), message);
        }
    }

    /**
     * tag 为空时隐藏图片
     * Associate an arbitrary object with this view.
     *
     * @param tag The tag to associate with the view
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // A String tag that isNullString reports as empty removes the drawables. The left one
        // stays, and top, right and bottom are set to null, but only when a right drawable was
        // present.
        if (tag != null && RxDataTool.isNullString((String) tag)) {
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null) {
                setCompoundDrawables(getCompoundDrawables()[0], null, null, null);
            }
        }
    }

}
