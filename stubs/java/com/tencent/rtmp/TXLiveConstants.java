// Stands in for Tencent LiteAV's TXLiveConstants (com.tencent.rtmp): the SDK's native player can't
// load on the JVM (see TXLivePlayer). The event codes are the ones the app's screens compare with
// literally (2001, 2004, 2006, 2007, -2301).
package com.tencent.rtmp;

public final class TXLiveConstants {
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private TXLiveConstants() {
    }
}
