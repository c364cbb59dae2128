// Stand-in for PictureSelector's com.luck.picture.lib.engine.ImageEngine (old 2.x API; not served):
// the image-loading interface the app's GlideEngine implements.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageEngine {
    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                           int imgPlace);

    void loadAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                           int imgPlace, int width, int height);

    void loadAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                           int width, int height);

    void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                        int maxWidth, int maxHeight);

    void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                               int imgPlace);
}
