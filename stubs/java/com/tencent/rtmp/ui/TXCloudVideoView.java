// Stands in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp.ui): the SDK renders video into
// it through native code that can't load on the JVM. Here it is a plain frame the player is given.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases what the view shows. */
    public void onDestroy() {
        removeAllViews();
    }
}
