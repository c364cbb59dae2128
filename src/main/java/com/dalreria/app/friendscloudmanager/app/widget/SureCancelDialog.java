/*
 * Centered confirm/cancel popup built on XPopup's CenterPopupView. showP stores the texts and
 * shows this instance with back-press and outside-tap dismissal turned off. onCreate, run when the
 * popup is built, writes those texts into the layout and wires both buttons. Each button dismisses
 * the popup through dismissWith and calls the matching listener from that callback, so listeners
 * must be set before the user taps.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allen.library.SuperButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.senior.manager.app.one.R;

import org.prinolor.android.utils.RxDataTool;

public class SureCancelDialog extends CenterPopupView {
    private String title;
    private String contentStr;
    private String cacelStr;
    private String confirmStr;

    public SureCancelDialog(@NonNull Context context) {
        super(context);
    }

    public static SureCancelDialog get(Context context) {
        SureCancelDialog dialog = new SureCancelDialog(context);
        return dialog;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.explain_layout_login_out;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SuperButton cancle = (SuperButton) findViewById(R.id.btnCancel);
        // Each text that the RxDataTool.isNullString check flags keeps the layout's own wording
        // instead.
        if(!RxDataTool.isNullString(title)){
            // Every occurrence of the two letters br in the title becomes a line break.
            title = title.replace("br","\n");
            TextView tv_title = (TextView)findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        if(!RxDataTool.isNullString(contentStr)){
            TextView tv_content = (TextView)findViewById(R.id.tv_content);
            tv_content.setText(contentStr);
        }
        if(!RxDataTool.isNullString(cacelStr)){
            cancle.setText(cacelStr);
        }
        if(!RxDataTool.isNullString(confirmStr)){
            // The confirm button is the view with id btnCance2; both its text and its click
            // handler use that id.
            TextView cancle2 = (TextView)findViewById(R.id.btnCance2);
            cancle2.setText(confirmStr);
        }
        cancle.setOnClickListener(v -> {
            dismissWith(() -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }

            });
        });
        findViewById(R.id.btnCance2).setOnClickListener(v -> {
            dismissWith(() -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
        });

    }
    /**
     * Package-visible listeners, null until set; with a null listener the button only dismisses
     * the popup.
     */
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    /**
     * Both setters return this so calls can be chained before showP.
     */
    public SureCancelDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }
    public SureCancelDialog setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }
    /**
     * The fields must be set before show, because onCreate reads them when the popup is built.
     */
    public void showP(String title,String contentStr,String cacelStr,String confirmStr) {
        this.title =title;
        this.contentStr =contentStr;
        this.cacelStr =cacelStr;
        this.confirmStr =confirmStr;
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        builder.asCustom(this).show();
    }
    /**
     * Leaves the button-text fields as they are; on a new dialog they are null, so the layout's
     * button labels stay.
     */
    public void showP(String title,String contentStr) {
        this.title =title;
        this.contentStr =contentStr;
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        builder.asCustom(this).show();
    }

}
