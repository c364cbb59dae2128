// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (v1.8-1.9 API; not served): the content
// centred over a dimmed screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
    }

    @Override
    protected void addImplView(View implView) {
        LayoutParams params = (LayoutParams) implView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        addView(implView, params);
    }
}
