/*
 * Callbacks MySyntherizer sends to a UI: error text and finished utterance ids.
 */
package com.dalreria.app.libtts;

public interface UiMessageListener {
    void onError(String utteranceId,String message);
    void onSpeechFinish(String utteranceId);
}
