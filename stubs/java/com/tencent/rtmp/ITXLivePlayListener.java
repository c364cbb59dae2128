// Stands in for Tencent LiteAV's ITXLivePlayListener (com.tencent.rtmp): the SDK's native player
// can't load on the JVM (see TXLivePlayer).
package com.tencent.rtmp;

import android.os.Bundle;

/** What a TXLivePlayer tells about its stream. */
public interface ITXLivePlayListener {
    /** A play event (TXLiveConstants.PLAY_EVT_* / PLAY_ERR_*), on the main thread. */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
