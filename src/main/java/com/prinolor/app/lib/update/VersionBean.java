/*
 * Holds a version's code, name and download address, and compares the code with the installed
 * package's own.
 */
package com.prinolor.app.lib.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The newest app version the backend knows of. */
public class VersionBean {
    public int versionCode;
    public String versionName;
    public String downloadUrl;

    /** Whether this version is newer than the installed one. */
    public boolean isUpdate(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Strictly greater: 12 against an installed 11 is an update, 11 against 11 is not.
            return versionCode > info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no update is reported.
            return false;
        }
    }
}
