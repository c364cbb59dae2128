/*
 * Gives the fixed path in the cache folder where the data zip is saved, and reads that zip back as
 * UTF-8 text. readDataFile skips directory entries. It returns the whole of the first file entry
 * in the zip's own entry order and ignores any later files.
 */
package com.dalreria.senior.manager.lib.widget.utils;

import org.prinolor.android.utils.RxTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The downloaded data zip: where it is saved, and the text of the data file in it.
 */
public class ZipUtils {

    public static String getZipPath() {
        // Every call returns the same path; the cache folder can be cleared by the system, so the
        // file may be gone.
        return new File(RxTool.getContext().getCacheDir(), "data.zip").getPath();
    }

    /** @return the text of the first file in the zip, or null if it can't be read */
    public static String readDataFile(String zipPath) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // The whole entry is collected before decoding, so a multi-byte character
                    // split between two buffer reads still decodes correctly.
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            // A missing or broken zip is printed and gives null, the same result as a zip with no
            // file entries.
            e.printStackTrace();
        }
        return null;
    }
}
