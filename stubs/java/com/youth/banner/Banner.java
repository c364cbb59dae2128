// Stand-in for com.youth.banner.Banner (the 1.x API: setImages, start, setOnBannerListener), which
// no Maven registry serves. One page per image, shown with Glide; a click reports the page shown.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView imageView;
    private final List<Object> images = new ArrayList<>();
    private int position;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(-1, -1));
        imageView.setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) {
                listener.OnBannerClick(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the first page. */
    public Banner start() {
        // Only the first image is shown and the page never advances, so a click always reports 0.
        // The 1.x Banner pages through all the images and auto-plays by default.
        position = 0;
        if (!images.isEmpty()) {
            Glide.with(getContext()).load(images.get(0)).into(imageView);
        }
        return this;
    }
}
