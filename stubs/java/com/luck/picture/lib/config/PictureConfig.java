// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig (old 2.x API; not served).
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of a pick. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
