// Stands in for Baidu's speech synthesis SDK (com.baidu.tts.client.SpeechSynthesizer), which is not
// served and runs native code. It makes no sound: each utterance is synthesized to silent 16 kHz
// 16-bit PCM and "played" for a time that grows with its length, and the SDK's callbacks reach the
// listener on the main looper in the SDK's order. Utterances queue up; stop() drops them.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    private static final String TAG = "SpeechSynthesizer";
    private static final int ERROR_NOT_INIT = -1;
    private static final int ERROR_NO_CONTEXT = -2;
    private static final int ERROR_NO_AUTH = -3;
    private static final int ERROR_TEXT_EMPTY = -4;
    /** playing time of one character */
    private static final long MS_PER_CHAR = 200;
    /** 16 kHz, 16 bit, mono for MS_PER_CHAR */
    private static final int PCM_BYTES_PER_CHAR = (int) (16000 * 2 * MS_PER_CHAR / 1000);

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<SpeechSynthesizeBag> queue = new ArrayDeque<>();
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private boolean initialized;
    private SpeechSynthesizeBag current;
    private int nextUtteranceId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    private SpeechSynthesizer() {
    }

    public int setContext(Context context) {
        this.context = context;
        return 0;
    }

    public int setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /** The online engine needs the context, the app id and the key pair. */
    public int initTts(TtsMode mode) {
        if (context == null) {
            return ERROR_NO_CONTEXT;
        }
        // Only emptiness is checked here, whereas the SDK also has its online service check the
        // keys.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) {
            return ERROR_NO_AUTH;
        }
        initialized = true;
        log("initTts " + mode + " " + params);
        return 0;
    }

    public int speak(String text) {
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text);
        bag.setUtteranceId(String.valueOf(nextUtteranceId++));
        return batchSpeak(Collections.singletonList(bag));
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (!initialized) {
            return ERROR_NOT_INIT;
        }
        queue.addAll(bags);
        if (current == null) {
            next();
        }
        return 0;
    }

    public int stop() {
        queue.clear();
        handler.removeCallbacksAndMessages(null);
        current = null;
        return 0;
    }

    public int release() {
        stop();
        initialized = false;
        listener = null;
        context = null;
        return 0;
    }

    private void next() {
        SpeechSynthesizeBag bag = queue.poll();
        current = bag;
        if (bag == null) {
            return;
        }
        String id = bag.getUtteranceId();
        String text = bag.getText();
        handler.post(() -> {
            if (TextUtils.isEmpty(text)) {
                listener.onError(id, new SpeechError(ERROR_TEXT_EMPTY, "text is empty"));
                continueAfter(bag);
                return;
            }
            int chars = text.length();
            log("synthesize " + id + ": " + text);
            listener.onSynthesizeStart(id);
            listener.onSynthesizeDataArrived(id, new byte[chars * PCM_BYTES_PER_CHAR], chars, 0);
            listener.onSynthesizeFinish(id);
            if (current != bag) {
                return;
            }
            listener.onSpeechStart(id);
            for (int i = 1; i <= chars; i++) {
                int progress = i;
                handler.postDelayed(() -> {
                    listener.onSpeechProgressChanged(id, progress);
                    if (progress == chars && current == bag) {
                        listener.onSpeechFinish(id);
                        continueAfter(bag);
                    }
                }, i * MS_PER_CHAR);
            }
        });
    }

    /** Goes on with the queue unless a callback stopped or restarted the speech. */
    private void continueAfter(SpeechSynthesizeBag bag) {
        if (current == bag) {
            next();
        }
    }

    private static void log(String message) {
        if (LoggerProxy.isPrintable()) {
            Log.d(TAG, message);
        }
    }
}
