/*
 * A centred popup that shows a title and an explanation text and can read the text aloud through
 * the shared MySyntherizer. A static field lets only one window exist at a time. Both the close
 * button and detaching from the window clear it and stop speech. One button toggles between
 * playing and stopped, and which label is visible records the current state. The synthesizer
 * reports errors and finished speech back through UiMessageListener, and both callbacks return the
 * controls to the stopped state.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.app.libtts.MySyntherizer;
import com.dalreria.app.libtts.UiMessageListener;
import com.dalreria.senior.manager.app.one.R;

import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.toast.ToastUtils;

/*
 *  过程说明
 */
public class ExplainWindow extends CenterPopupView implements UiMessageListener {
    /**
     * A static instance keeps a second popup from opening while one is on screen; it is cleared
     * when the window is closed or leaves the screen.
     */
    private static ExplainWindow explainWindow;
    private String title, content;

    /**
     * A shared instance. Each constructor registers itself as the listener, so the most recently
     * built window receives the speech callbacks.
     */
    MySyntherizer synthesizer;
    View playStopButton;
    TextView playStatusView, stopStatusView;

    public ExplainWindow(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
        //初始化播放器
        synthesizer = MySyntherizer.getInstance();
        synthesizer.setUiMessageListener(this);
    }

    /**
     * Does nothing while a window is already open, so repeated taps do not stack popups.
     */
    public static void showP(Context context, String title, String content) {
        if (explainWindow == null) {
            explainWindow = new ExplainWindow(context, title, content);
            new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(explainWindow).show();
        }
    }

    private void start() {
        stopStatusView.setVisibility(View.VISIBLE);
        playStatusView.setVisibility(View.INVISIBLE);
        playStopButton.setBackgroundResource(R.drawable.voice_play_bg);
        // Marks 量 and 率 with the readings liang4 and lv4 before speaking. Only the spoken text
        // changes, not the text on screen.
        String text = content.replaceAll("量","量(liang4)");
        text = text.replaceAll("率","率(lv4)");
        synthesizer.speak(text);
    }

    //停止播放
    private void stop() {
        synthesizer.stop();
        playStopButton.setBackgroundResource(com.dalreria.manage.libcommon.R.drawable.two_voice_stop_bg);
        playStatusView.setVisibility(View.VISIBLE);
        stopStatusView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the window that owns the static slot clears it and stops speech, so a stale
        // instance cannot silence a newer one.
        if (explainWindow == this) {
            explainWindow = null;
            synthesizer.setUiMessageListener(null);
            synthesizer.stop();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_explain_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        playStopButton = findViewById(R.id.btnCance2);
        stopStatusView = findViewById(R.id.tv_status_stop);
        playStatusView = findViewById(R.id.tv_status_play);

        tvTitle.setText(title);
        if (!RxDataTool.isNullString(content)) {
            // Every literal "br" becomes a line break. content is reassigned, so start speaks the
            // converted text too.
            content = content.replace("br", "\n");
            tvContent.setText(content);
        }
        //关闭
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            // Runs after the dismiss animation, freeing the slot so showP can open a new window.
            dismissWith(() -> {
                explainWindow = null;
                synthesizer.setUiMessageListener(null);
                synthesizer.stop();
            });
        });
        //播放操作
        playStopButton.setOnClickListener(v -> {
            // A visible play label means speech is stopped, so a tap starts it. Otherwise the tap
            // stops it.
            if (playStatusView.getVisibility() == View.VISIBLE) {
                start();
            } else {
                stop();
            }
        });
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Resets the controls to the stopped state before showing an error toast.
        stop();
        ToastUtils.show(getContext(), "播放错误", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        // Natural end of speech resets the controls as if stop had been pressed.
        stop();
    }
}
