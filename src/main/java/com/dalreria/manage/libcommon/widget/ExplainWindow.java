/*
 * Shows a centered XPopup with a title, scrolling text and a toggle button that reads the text
 * aloud through MySyntherizer. showP creates the one held instance, and the constructor makes it
 * the synthesizer's UI listener. onCreate fills the views and wires the cancel and toggle buttons.
 * start and stop switch the toggle's look and drive the synthesizer. onSpeechFinish and onError
 * call stop to put the toggle back to idle. The cancel button and detaching from the window both
 * clear the static instance and unregister the listener.
 */
package com.dalreria.manage.libcommon.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.app.libtts.MySyntherizer;
import com.dalreria.app.libtts.PatternUtil;
import com.dalreria.app.libtts.UiMessageListener;
import com.dalreria.manage.libcommon.R;

import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.toast.ToastUtils;

/**
 * Only one explain popup exists at a time. The static field holds it until the cancel button
 * clears it or the popup is detached from its window.
 */
public class ExplainWindow  extends CenterPopupView implements UiMessageListener {

    private String title;
    private String content;

    private static ExplainWindow explainWindow;

    /**
     * Does nothing when title is null or message is empty by RxDataTool.isNullString. While a
     * popup is still held it also does nothing, so the later title and message are dropped.
     * Touching outside and the back key don't dismiss it, so the cancel button is the way out.
     */
    public static void showP(Context context, String title, String message) {
        if (title != null && !RxDataTool.isNullString(message)) {
            if (explainWindow == null) {
                explainWindow = new ExplainWindow(context, title,message);
                new XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(explainWindow)
                        .show();
            }
        }
    }

    /**
     * 播放组件
     */
    MySyntherizer synthesizer;

    /**
     * Registers as listener at construction, before the popup is shown.
     */
    public ExplainWindow(@NonNull Context context, String title, String message) {
        super(context);
        this.title = title;
        this.content = message;
        synthesizer = MySyntherizer.getInstance();
        synthesizer.setUiMessageListener(this);
    }

    /**
     * onCreate unboxes this, so a null fixed passed to showP would throw there.
     */
    private Boolean isFixed=false;

    public static void showP(Context context, String title, String message, Boolean fixed) {
        if (title != null && !RxDataTool.isNullString(message)) {
            if (explainWindow == null) {
                explainWindow = new ExplainWindow(context, title,message,fixed);
                new XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(explainWindow)
                        .show();
            }
        }
    }

    public ExplainWindow(@NonNull Context context, String title, String content, Boolean fixed) {
        super(context);
        this.title = title;
        this.content = content;
        this.isFixed = fixed;
        synthesizer = MySyntherizer.getInstance();
        synthesizer.setUiMessageListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_explain_layout;
    }

    /**
     * These three views record the toggle state by visibility: playStatusView visible means idle,
     * and stopStatusView visible means speaking.
     */
    View toggleView;
    TextView stopStatusView;
    TextView playStatusView;

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView text = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        LinearLayout ll_contenst= findViewById(R.id.ll_contenst);
        toggleView = findViewById(R.id.btnCance2);
        stopStatusView = findViewById(R.id.tv_status_stop);
        playStatusView = findViewById(R.id.tv_status_play);

        text.setText(title);

        if (!RxDataTool.isNullString(content)){
            // Every occurrence of the letters br becomes a newline, wherever it is. The field
            // itself is overwritten, so start later reads the replaced text.
            content = content.replace("br","\n");
            tv_content.setText(content);
        }

        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isFixed){
            // Casts to FrameLayout.LayoutParams, so ll_contenst must sit in a FrameLayout. Its
            // width is set to 343dp converted to pixels for this screen.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) ll_contenst.getLayoutParams());
            params.width = ForPxTp.dip2px(getContext(),343);
        }

        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            // Cleanup runs after the dismiss finishes. Clearing explainWindow lets the next showP
            // open a new popup.
            dismissWith(() -> {
                explainWindow = null;
                if (synthesizer != null) {
                    synthesizer.setUiMessageListener(null);
                    synthesizer.stop();
                }
            });
        });

        toggleView.setOnClickListener(v -> {
            // The play indicator is visible when idle, so a tap then starts speech. Otherwise the
            // tap stops it.
            if (playStatusView.getVisibility() == View.VISIBLE) {
                start();
            } else {
                stop();
            }
        });
    }

    private void start() {
        stopStatusView.setVisibility(View.VISIBLE);
        playStatusView.setVisibility(View.INVISIBLE);
        toggleView.setBackgroundResource(R.drawable.two_voice_play_bg);
        // Same text preparation and SPLITNUM split as VoiceUtils.runSpeak.
        String message = PatternUtil.getTextFromHtml(content);
        message =message.replaceAll("量","量(liang4)");
        message =message.replaceAll("率","率(lv4)");
        if (message.length() > PatternUtil.SPLITNUM){
            try {
                synthesizer.speak(PatternUtil.getSpiltMessage(message,PatternUtil.SPLITNUM));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            synthesizer.speak(message);
        }
    }

    /**
     * Also reached from the synthesizer callbacks, so finishing or failing speech leaves the
     * toggle idle.
     */
    private void stop() {
        synthesizer.stop();
        toggleView.setBackgroundResource(R.drawable.two_voice_stop_bg);
        stopStatusView.setVisibility(View.INVISIBLE);
        playStatusView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the held instance clears the static field and listener, so an older popup detaching
        // can't unregister a newer one.
        if (explainWindow == this) {
            explainWindow = null;
            if (synthesizer != null) {
                synthesizer.setUiMessageListener(null);
                synthesizer.stop();
            }
        }
    }

    @Override
    public void onError(String utteranceId, String error) {
        stop();
        // Resets the toggle and then shows a short toast for the playback error.
        ToastUtils.show(getContext(),"播放错误",Toast.LENGTH_SHORT);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        stop();
    }
}
