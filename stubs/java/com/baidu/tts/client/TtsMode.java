// Stands in for Baidu's speech synthesis SDK (com.baidu.tts): the engine mode given to initTts.
package com.baidu.tts.client;

public enum TtsMode {
    /** synthesis by the online service; needs the app id and the api key/secret key pair */
    ONLINE
}
