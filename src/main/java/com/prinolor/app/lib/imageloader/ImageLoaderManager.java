/*
 * Static helpers that build Glide requests on the view's context, with a placeholder and an error
 * picture. The two-argument forms use the default picture stored by setPlaceholderImage for both.
 */
package com.prinolor.app.lib.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads pictures (URL, Uri, path or resource) into views through Glide. */
public class ImageLoaderManager {
    /**
     * A resource id; 0 means no default picture, and it stays 0 until setPlaceholderImage is
     * called.
     */
    private static int placeholderImage;

    /** The picture shown while loading and on failure, unless a load names its own. */
    public static void setPlaceholderImage(int placeholderImage) {
        ImageLoaderManager.placeholderImage = placeholderImage;
    }

    public static void loadImage(Object source, ImageView imageView) {
        loadImage(source, placeholderImage, placeholderImage, imageView);
    }

    public static void loadImage(Object source, int placeholder, int error, ImageView imageView) {
        // A null view is ignored instead of failing.
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(source).apply(options(placeholder, error)).into(imageView);
    }

    public static void loadCircleImage(Object source, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The same default placeholder and error options apply, with circleCrop added to the
        // loaded picture.
        Glide.with(imageView.getContext()).load(source)
                .apply(options(placeholderImage, placeholderImage).circleCrop()).into(imageView);
    }

    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // A resource id of 0 counts as none, so with both ids at 0 plain default options are used.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }
}
