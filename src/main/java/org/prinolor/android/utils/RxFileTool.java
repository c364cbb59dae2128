/*
 * File helpers over java.io.File paths: finding the app's picture folder, deleting single files or
 * the contents of a folder, and summing sizes. Each folder method recurses into subfolders.
 */
package org.prinolor.android.utils;

import android.os.Environment;

import java.io.File;

public class RxFileTool {
    /** The app's own DCIM folder (scratch space for processed pictures; emptied after use). */
    public static File getDcimPath() {
        File dir = RxTool.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // getExternalFilesDir gives null when shared storage is unavailable, so the folder then
        // falls back to internal storage.
        if (dir == null) {
            dir = new File(RxTool.getContext().getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        return dir;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A file that is already absent counts as deleted; a folder is never deleted here and
        // gives false.
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            // A missing path, or a path to a plain file, lists as null.
            return false;
        }
        boolean ok = true;
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are emptied first because File.delete fails on a folder that is not
                // empty. A failure is recorded and the loop goes on.
                ok &= delAllFile(f.getPath());
            }
            ok &= f.delete();
        }
        return ok;
    }

    /** Size in bytes of a file, or of everything in a folder. */
    public static long getFileAllSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileAllSize(f.getPath());
            }
        }
        return size;
    }
}
