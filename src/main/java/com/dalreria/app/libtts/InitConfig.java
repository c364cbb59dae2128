/*
 * Bundles the Baidu speech-synthesis credentials with a fixed online mode and a parameter map that
 * the constructor prefills. getParams returns the live map rather than a copy, so a caller can
 * change or add entries before handing them to the engine.
 */
package com.dalreria.app.libtts;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 合成引擎的初始化参数：在线合成，标准女声，中等音量、语速、音调
 */
public class InitConfig {

    private final String appId;
    private final String appKey;
    private final String secretKey;
    private final TtsMode ttsMode = TtsMode.ONLINE;
    private final Map<String, String> params = new HashMap<>();

    public InitConfig(String appId, String appKey, String secretKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        // All values are strings keyed by SpeechSynthesizer's parameter names, and they are
        // applied whenever this map is passed on.
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }
}
