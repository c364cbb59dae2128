/*
 * Loads images into ImageViews through Glide, as a single lazily created instance of the image
 * engine. Each method decodes as a bitmap, except the GIF loader, and differs in the size it
 * requests, its placeholder and its disk caching. The list image loader also rounds the corners of
 * the decoded bitmap before setting it.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * @describe：Glide加载引擎
 */
public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    private static GlideEngine instance;

    /**
     * Double-checked locking creates the instance once; later calls return it without taking the
     * lock.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     * @param imgPlace  占位图片id
     */
    @Override
    public void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int imgPlace) {
        // Requests a 200 by 200 centre-cropped bitmap and caches both the source and the resized
        // result on disk.
        Glide.with(context)
                .asBitmap()
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(imgPlace)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No size is overridden, so Glide decodes to fit the view itself, with no placeholder.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                                  int imgPlace,
                                  int width, int height) {
        Glide.with(context)
                .asBitmap()
                .placeholder(imgPlace)
                .override(width, height)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                                  int width, int height) {
        // Loads at the given size, with no placeholder.
        Glide.with(context)
                .asBitmap()
                .override(width, height)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     * @param imgPlace  占位图片id
     */
    @Override
    public void loadAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                                  int imgPlace) {
        // A final copy of the view is kept for use inside the target's setResource.
        final ImageView view = imageView;
        // The requested 180 by 180 size is multiplied by 0.5, so the bitmap is decoded at about 90
        // by 90 pixels before rounding.
        Glide.with(context)
                .asBitmap()
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(imgPlace)
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels, so the corners are 8 pixels on any screen
                        // density.
                        circularBitmapDrawable.setCornerRadius(8);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载gif动图
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     * @param maxWidth  最大宽
     * @param maxHeight 最大高
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                               int maxWidth, int maxHeight) {
        // GIFs are bounded by the given size, skip the disk cache and load at high priority.
        Glide.with(context)
                .asGif()
                .override(maxWidth, maxHeight)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .load(url)
                .into(imageView);
    }
}
