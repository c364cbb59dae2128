/*
 * Reads a message aloud through the MySyntherizer instance and reports how it ended to a listener
 * as a code string. runSpeak stops any current speech and makes this object the synthesizer's UI
 * listener. It then prepares the text and speaks it. The synthesizer's finish and error callbacks,
 * or a call to stop, pass "0", "2" or "1" through setSuccessValue to the main thread.
 * ExplainWindow also sets itself as the listener on MySyntherizer.getInstance(), so callbacks go
 * to whichever one set itself last.
 */
package com.dalreria.manage.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

import com.dalreria.app.libtts.MySyntherizer;
import com.dalreria.app.libtts.PatternUtil;
import com.dalreria.app.libtts.UiMessageListener;
import com.dalreria.manage.libcommon.listeners.OnSuccessListener;

public class VoiceUtils implements UiMessageListener {
    public VoiceUtils(){
        synthesizer = MySyntherizer.getInstance();
    }
    private static VoiceUtils mVoice;

    /**
     * Lazily creates one shared instance, checking mVoice again inside the lock so two racing
     * threads don't both construct it.
     */
    public static VoiceUtils getInstance() {
        if (mVoice == null) {
            synchronized (VoiceUtils.class) {
                if (mVoice == null) {
                    mVoice =  new VoiceUtils();
                }
            }
        }
        return mVoice;
    }

    /**
     * 合成引擎
     */
    MySyntherizer synthesizer;
    /**
     * Replaced on every runSpeak, so end codes go to the caller of the latest runSpeak that was
     * active when the speech ended.
     */
    OnSuccessListener listener;

    @Override
    public void onError(String utteranceId, String error) {
        synthesizer.stop();
        // Code "2" means the synthesizer reported an error for the utterance.
        setSuccessValue("2");
    }
    @Override
    public void onSpeechFinish(String utteranceId) {
        synthesizer.stop();
        // Code "0" means the speech ran to its end.
        setSuccessValue("0");
    }

    public  void runSpeak(String message,OnSuccessListener listener){
        this.listener = listener;
        synthesizer.stop();
        // Set again on every call, because another user of the same synthesizer may have set its
        // own listener since.
        synthesizer.setUiMessageListener(this);
        // HTML is stripped first. Then every 量 and 率 gets a bracketed pinyin with tone number
        // appended, to fix the reading the engine uses.
        message = PatternUtil.getTextFromHtml(message);
        message =message.replaceAll("量","量(liang4)");
        message =message.replaceAll("率","率(lv4)");
        // Text longer than PatternUtil.SPLITNUM goes through getSpiltMessage with that limit. Any
        // exception is printed and not rethrown.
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
     * 用handle机制将ui交互操作工作,任务交给主线程处理
     * @param  value 回调
     */
    public void setSuccessValue(String value) {
        // Synthesizer callbacks may arrive off the main thread, so the listener is invoked on the
        // main looper. It is the listener of the speech that ended, not of a later runSpeak.
        OnSuccessListener listener = this.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSuccess(value);
            }
        });
    }

    /**
     * 功能： 暂停播放
     */
    public void stop(){
        synthesizer.stop();
        // Code "1" means the caller stopped playback.
        setSuccessValue("1");
    }
}
