/*
 * Writes a bitmap as a JPEG at quality 90 to a file in RxFileTool's DCIM folder, named with the
 * current milliseconds. It then broadcasts a media-scan request for that file. If the file cannot
 * be opened, written or closed, the IOException turns into an empty string and no broadcast is
 * sent.
 */
package com.dalreria.manage.libcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.prinolor.android.utils.RxFileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures to the app's picture folder.
 */
public class ImageUtils {

    /**
     * Saves the bitmap as a JPEG under the DCIM folder, tells the media scanner, and returns the
     * file's path; "" when it could not be written.
     */
    public static String screenshot(Context context, Bitmap bitmap) {
        File file = new File(RxFileTool.getDcimPath(), "screenshot_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return "";
        }
        // The try-with-resources has already closed the stream at this point, so the scan request
        // refers to a finished file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
