// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType (old 2.x API; not served).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
