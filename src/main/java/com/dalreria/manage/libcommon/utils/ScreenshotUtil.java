/*
 * Captures what an activity currently shows as a bitmap. It draws the window's root view onto a
 * canvas backed by a new ARGB_8888 bitmap of the view's size.
 */
package com.dalreria.manage.libcommon.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screenshot of what an activity shows.
 */
public class ScreenshotUtil {

    /** Draws the activity's window content (its decor view) into a new bitmap. */
    public static Bitmap shotActivity(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before the first layout the view measures 0, and Bitmap.createBitmap rejects a zero
        // side. Each side is therefore raised to at least 1, and in that case the result is a
        // blank 1x1 bitmap.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
