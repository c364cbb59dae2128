/*
 * Receives the Baidu TTS engine's callbacks, writes each one to logcat, and passes only errors and
 * speech-finish events on to an optional UiMessageListener. Every log line goes through logMessage
 * except synthesis progress, which calls Log.i directly. The four-argument data callback hands off
 * to the three-argument one, and progress changes are ignored.
 */
package com.dalreria.app.libtts;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

public class MessageListener implements SpeechSynthesizerListener {

    private static final String TAG = "MessageListener";

    /**
     * May stay null; every forwarding call checks it first, so the listener can be used for
     * logging alone.
     */
    private UiMessageListener uiMessageListener = null;

    public MessageListener(UiMessageListener messageListener) {
        uiMessageListener = messageListener;
    }

    private void sendErrorMessage(String message) {
        logMessage(message, true);
    }

    private void sendMessage(String message) {
        logMessage(message, false);
    }

    /**
     * Protected, so a subclass can override it to send messages somewhere other than logcat.
     */
    protected void logMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }

    @Override
    public void onError(String arg0, SpeechError error) {
        // Logs the description, the numeric code and the utterance id, but forwards only the id
        // and the description.
        sendErrorMessage("错误发生：" + error.description + "，错误编码："
                + error.code + "，序列号:" + arg0);
        if (uiMessageListener != null) {
            uiMessageListener.onError(arg0, error.description);
        }
    }

    @Override
    public void onSpeechFinish(String arg0) {
        sendMessage("播放结束回调, 序列号:" + arg0);
        if (uiMessageListener != null) {
            uiMessageListener.onSpeechFinish(arg0);
        }
    }

    @Override
    public void onSpeechProgressChanged(String arg0, int arg1) {
    }

    @Override
    public void onSpeechStart(String arg0) {
        sendMessage("播放开始回调, 序列号:" + arg0);
    }

    /**
     * Not an override; the four-argument callback calls it, and arg2 is logged as the progress
     * value.
     */
    public void onSynthesizeDataArrived(String arg0, byte[] arg1, int arg2) {
        Log.i(TAG, "合成进度回调, progress：" + arg2 + ";序列号:" + arg0);
    }

    @Override
    public void onSynthesizeFinish(String arg0) {
        sendMessage("合成结束回调, 序列号:" + arg0);
    }

    @Override
    public void onSynthesizeStart(String arg0) {
        sendMessage("准备开始合成,序列号:" + arg0);
    }

    @Override
    public void onSynthesizeDataArrived(String arg0, byte[] arg1, int arg2,
                                        int arg3) {
        // arg1即为合成的音频
        onSynthesizeDataArrived(arg0, arg1, arg2);
    }

}
