// Stand-in for XPopup (com.lxj:xpopup, v1.8-1.9 API; not served): the popup builder, with the
// members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            this.dismissOnBackPressed = dismiss;
            return this;
        }

        /** The stand-in popups show and hide without animation, so any animator amounts to none. */
        public Builder customAnimator(PopupAnimator animator) {
            return this;
        }

        /**
         * Applies only the two dismiss rules; XPopup's Builder hands the popup its whole
         * PopupInfo, shadow and position settings included.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissRules(dismissOnTouchOutside, dismissOnBackPressed);
            return popupView;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context);
            popupView.setImages(srcView, currentPosition, urls, srcViewUpdateListener, imageLoader);
            asCustom(popupView);
            return popupView;
        }
    }
}
