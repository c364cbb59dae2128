/*
 * Shows a centred XPopup dialog with a title and text converted from HTML, opened only through the
 * static showP overloads, which allow one dialog at a time through explainWindow. Mode 0 shows a
 * confirm button and scrolling text, and any other mode shows a top close icon, a cancel row and
 * an autoplay checkbox. Buttons report codes to successListener: "0" for confirm, "1" and "2" for
 * the two cancel buttons once dismissal ends, and "3" or "4" when the checkbox is ticked or
 * cleared. The UiMessageListener speech callbacks switch the play and stop indicators back.
 */
package com.dalreria.manage.libcommon.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.app.libtts.PatternUtil;
import com.dalreria.app.libtts.UiMessageListener;
import com.dalreria.manage.libcommon.R;
import com.dalreria.manage.libcommon.listeners.OnSuccessListener;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;

import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.toast.ToastUtils;

public class TipsWindow extends CenterPopupView implements UiMessageListener {
    private String title;
    private String content;
    private Boolean isFixed=false;
    View cancelButton;
    TextView statusStop;
    TextView statusPlay;
    View confirmButton;
    OnSuccessListener successListener;
    int mode=0;

    /**
     * Holds the open popup so showP skips new requests while one is shown; each close path clears
     * it so later showP calls can open a new popup.
     */
    private static TipsWindow explainWindow;

    /**
     * Does nothing when title is null, content is empty, or a dialog is already open. Outside
     * touches and the back key are disabled, so the dialog closes only through its buttons, whose
     * handlers clear explainWindow.
     */
    public static void showP(Context context,String title,String content,int mode) {
        if (title!=null &&!RxDataTool.isNullString(content)&&explainWindow==null){
             explainWindow = new TipsWindow(context, title, content, mode);
             new XPopup.Builder(context).
                    dismissOnTouchOutside(false).
                    dismissOnBackPressed(false).
                    asCustom(explainWindow).show();
        }
    }

    public static void showP(Context context,String title,String content, Boolean isFixed,int mode,OnSuccessListener successListener) {
        if (title!=null &&!RxDataTool.isNullString(content)&&explainWindow==null){
            explainWindow = new TipsWindow(context, title, content,isFixed,mode,successListener);
            new XPopup.Builder(context).
                    dismissOnTouchOutside(false).
                    dismissOnBackPressed(false).
                    asCustom(explainWindow).show();
        }
    }


    /**
     * isFixed is unboxed in onCreate, so callers must pass a non-null value.
     */
    public TipsWindow(@NonNull Context context,String title,String content, Boolean isFixed,int mode, OnSuccessListener successListener) {
        super(context);
        this.title=title;
        this.content=content;
        this.mode=mode;
        this.isFixed=isFixed;
        this.successListener=successListener;
    }


    /**
     * This constructor leaves successListener null, so the checkbox and cancel handlers need the
     * other constructor or showP overload.
     */
    public TipsWindow(@NonNull Context context,String title,String content,int mode) {
        super(context);
        this.title=title;
        this.content=content;
        this.mode=mode;
    }


    @Override protected int getImplLayoutId() {
        return R.layout.layout_explain_layout_big;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView rechargTitle     = findViewById(R.id.tv_title);
        TextView text             = findViewById(R.id.tv_content);
        LinearLayout ll_contenst  = findViewById(R.id.ll_contenst);
         cancelButton  = findViewById(R.id.btnCance2);
         statusStop  = findViewById(R.id.tv_status_stop);
         statusPlay  = findViewById(R.id.tv_status_play);
         confirmButton  = findViewById(R.id.tv_confirm);
        ImageView ivTopClose = findViewById(R.id.ivTopClose);
        LinearLayout llCancel= findViewById(R.id.llCancel);
        LinearLayout llCheck= findViewById(R.id.llCheck);
        CheckBox checkBox   = findViewById(R.id.mCheckBox);
        // The starting state is set before the change listener is attached, so showing the dialog
        // does not send "3" or "4".
        checkBox.setChecked( UserManager.getInstance().getUserInfo().isAutoplay==1);

        rechargTitle.setText(title);
        if(!RxDataTool.isNullString(content)){
            // The HTML is converted to plain text and stored back into content.
            content=PatternUtil.getTextFromHtml(content);
            text.setText(content);
        }

        if(mode==0){
            text.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // A fixed dialog sets the content container to 343dp wide, and otherwise it keeps the
        // layout's width.
        if(isFixed){
            LayoutParams rlparams= (LayoutParams) ll_contenst.getLayoutParams();
            rlparams.width= ForPxTp.dip2px(getContext(),343);
        }

        if(mode==0){
            ivTopClose.setVisibility(GONE);
            llCancel.setVisibility(GONE);
            confirmButton.setVisibility(VISIBLE);
            llCheck.setVisibility(GONE);
        }else{
            ivTopClose.setVisibility(VISIBLE);
            llCancel.setVisibility(VISIBLE);
            confirmButton.setVisibility(GONE);
            llCheck.setVisibility(VISIBLE);
        }

        ivTopClose.setOnClickListener(v -> {
            explainWindow = null;
            dismiss();
        });

        confirmButton.setOnClickListener(v -> {
            explainWindow = null;
            if (successListener != null) {
                successListener.onSuccess("0");
            }
            dismiss();
        });
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
             successListener.onSuccess("3");
            }else
            {
                successListener.onSuccess("4");
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            // dismissWith runs btnCancel only after the dismissal finishes, so the listener hears
            // "1" once the dialog is gone.
            dismissWith(this::btnCancel);
        });

        cancelButton.setOnClickListener(v -> {
            dismissWith(this::superButton);
        });
    }

    private void start()
    {
        statusStop.setVisibility(VISIBLE);
        statusPlay.setVisibility(INVISIBLE);
        cancelButton.setBackgroundResource(R.drawable.two_voice_play_bg);
        content.replaceAll("量","量(liang4)");
    }

    /**
     * Puts back the stop background and the play label once playback ends or fails.
     */
    private void stop()
    {
        cancelButton.setBackgroundResource(R.drawable.two_voice_stop_bg);
        statusStop.setVisibility(INVISIBLE);
        statusPlay.setVisibility(VISIBLE);
    }

    @BehaviorClick(code = "qy-0022")
    private void btnCancel()
    {
        explainWindow = null;
        successListener.onSuccess("1");
    }

    @BehaviorClick(code = "qy-0023")
    private void superButton()
    {
        explainWindow = null;
        successListener.onSuccess("2");
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        stop();
    }

    @Override
    public void onError(String utteranceId, String error) {
        stop();
        ToastUtils.show(getContext(), "播放错误", Toast.LENGTH_SHORT);
    }
}
