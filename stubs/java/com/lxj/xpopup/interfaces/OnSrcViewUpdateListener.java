// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (v1.8-1.9 API; not served).
package com.lxj.xpopup.interfaces;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position);
}
