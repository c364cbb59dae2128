package com.prinolor.app.lib.imageloader;

import android.graphics.Bitmap;

/**
 * 描述：图片下载回调
 */
public interface ImageDownBack {
    /**
     * 下载成功
     */
    void onSuccess(Bitmap bitmap);
}
