/*
 * Lazily created singleton around the Baidu SpeechSynthesizer. init gives the engine the context,
 * the credentials and the InitConfig params, and registers a MessageListener that calls back into
 * this object. It sets the static initialized flag only when initTts returns 0. The speak
 * overloads return -1 until that flag is set, and release clears it, so init must run again before
 * speaking. Engine callbacks arrive at onError and onSpeechFinish, which pass them to the listener
 * set by setUiMessageListener; a batch from speak(String[]) produces only one finish event, for
 * its last chunk.
 */
package com.dalreria.app.libtts;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.ArrayList;
import java.util.Map;

public class MySyntherizer implements UiMessageListener {

    private static final String TAG = "NonBlockSyntherizer";

    /**
     * Static and volatile so that a flag set by init on one thread is seen by speak on another.
     */
    protected volatile static boolean initialized = false; // 多线程操作
    protected SpeechSynthesizer synthesizer; // 合成引擎实例
    /**
     * Double-checked locking: the volatile field together with the lock on SpeechSynthesizer.class
     * ensures a single instance is created even on concurrent first calls.
     */
    private static volatile MySyntherizer instance = null;
    private UiMessageListener uiMessageListener;
    /**
     * Prefix that marks utterances built by speak(String[]); onSpeechFinish uses it to recognise
     * batch chunks.
     */
    private String utteranceIdKey = "speakDefaultUtteranceId_";

    public static MySyntherizer getInstance() {
        if (instance == null) {
            synchronized (SpeechSynthesizer.class) {
                if (instance == null) {
                    instance = new MySyntherizer();
                }
            }
        }
        return instance;
    }

    protected void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 合成的参数,可以初始化时填写,也可以在合成前设置。
     *
     * @param params
     */
    public void setParams(Map<String, String> params) {
        // A null map is ignored. This needs synthesizer to have been set by init, because before
        // that it is null.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                synthesizer.setParam(e.getKey(), e.getValue());
            }
        }

    }

    private MySyntherizer() {

    }

    public boolean init(Context context, String appId, String appKey, String secretKey) {

        LoggerProxy.printable(true); // 日志打印在logcat中

        InitConfig initConfig = new InitConfig(appId, appKey, secretKey);

        logDebug("初始化开始");

        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        SpeechSynthesizerListener listener = new MessageListener(this);
        synthesizer.setSpeechSynthesizerListener(listener);
        synthesizer.setAppId(initConfig.getAppId());
        synthesizer.setApiKey(initConfig.getAppKey(), initConfig.getSecretKey());

        setParams(initConfig.getParams());

        // 初始化tts
        int result = synthesizer.initTts(initConfig.getTtsMode());
        // A nonzero code means failure; initialized is left unchanged and the caller gets false.
        if (result != 0) {
            logDebug("【error】initTts 初始化失败 + errorCode：" + result);
            return false;
        } else {
            logDebug("合成引擎初始化成功");
            initialized = true;
            return true;
        }
    }


    /**
     * 播放文本
     *
     * @param text
     * @return 0：成功
     */
    public int speak(String text) {
        if (initialized) {
            logDebug("speak text:" + text);
            return synthesizer.speak(text);
        } else {
            logDebug("TTS 还未初始化");
            return -1;
        }
    }

    public int stop() {
        return synthesizer.stop();
    }

    /**
     * 批量播放
     *
     * @param data
     */
    public int speak(ArrayList<SpeechSynthesizeBag> data) {
        if (initialized) {
            logDebug("TTS 开始合成");
            int state = synthesizer.batchSpeak(data);
            return state;
        } else {
            logDebug("TTS 还未初始化");
            return -1;
        }
    }

    /**
     * 批量播放
     *
     * @param strings
     * @return 0：成功
     */
    public int speak(String[] strings) {
        if (initialized) {
            logDebug("TTS 开始合成");
            ArrayList<SpeechSynthesizeBag> list = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                // Only the last chunk gets the "end" suffix, so three strings become ids
                // speakDefaultUtteranceId_0, speakDefaultUtteranceId_1 and
                // speakDefaultUtteranceId_end.
                String t = i == strings.length - 1 ? "end" : String.valueOf(i);
                String utteranceId = utteranceIdKey + t;
                list.add(PatternUtil.getSpeechSynthesizeBag(strings[i], utteranceId));
            }
            int state = synthesizer.batchSpeak(list);
            return state;
        } else {
            logDebug("TTS 还未初始化");
            return -1;
        }

    }

    @Override
    public void onError(String utteranceId, String error) {
        if (uiMessageListener != null) {
            uiMessageListener.onError(utteranceId, error);
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        if (uiMessageListener != null) {
            // Ids without the batch prefix, including null, are forwarded as they are; prefixed
            // ids are forwarded only for the final "end" chunk.
            if (utteranceId == null || !utteranceId.startsWith(utteranceIdKey)) {
                uiMessageListener.onSpeechFinish(utteranceId);
            } else {
                if (utteranceId.endsWith("end")) {
                    uiMessageListener.onSpeechFinish(utteranceId);
                }
            }
        }
    }

    /**
     * 释放合成引擎，未初始化时抛出异常
     */
    public void release() {
        logDebug("MySyntherizer release called");
        // Calling this twice, or before init succeeds, throws because the flag is false.
        if (!initialized) {
            throw new RuntimeException("TTS 还未初始化");
        }
        synthesizer.stop(); // 立即停止
        synthesizer.release();
        // Drops the reference so that the next init fetches the engine again via
        // SpeechSynthesizer.getInstance.
        synthesizer = null;
        initialized = false;
    }

    public void setUiMessageListener(UiMessageListener uiMessageListener) {
        this.uiMessageListener = uiMessageListener;
    }
}
