/*
 * Static Android helpers: reading the version name, showing a toast from a fresh thread,
 * blank-string and network checks, validating a 24-character push app key from manifest meta-data,
 * checking tag and alias strings against a fixed character set, and a per-installation id kept in
 * a file under the app's files directory and created on first use.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExampleUtil {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Manifest meta-data key that getAppKey reads.
     */
    public static final String KEY_APP_KEY = "JPUSH_APPKEY";

    public static String GetVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public static String getPrefsName(Context context) {
        try {
            String versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Every "V" is removed from the version name, e.g. "V1.2.3" gives "1.2.3"; an unknown
            // package gives "Unknown".
            return versionCode.replace("V", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public static void showToast(final String toast, final Context context) {
        new Thread(new Runnable() {
            public void run() {

                // Looper.prepare lets this background thread create a Toast, and Looper.loop then
                // keeps it running to dispatch the toast's messages.
                Looper.prepare();
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }).start();
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isEmpty(String s) {
        if (null == s) return true;
        if (s.length() == 0) return true;
        if (s.trim().length() == 0) return true;
        return false;
    }

    /**
     * 检查Appkey是否正确填写
     *
     * @param context
     * @return
     */
    public static String getAppKey(Context context) {
        Bundle metaData = null;
        String appKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != ai)
                metaData = ai.metaData;
            if (null != metaData) {
                appKey = metaData.getString(KEY_APP_KEY);
                // A key is kept only if exactly 24 characters long; missing meta-data, a missing
                // key or an unknown package also give null.
                if ((null == appKey) || appKey.length() != 24) {
                    appKey = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appKey;
    }

    /**
     * 正则表达式，用于固定写法的Tags 和 Alias参数值
     *
     * @param s
     * @return
     */
    public static boolean isValidTagAndAlias(String s) {
        // Accepts one or more CJK ideographs in U+4E00–U+9FA5, digits, ASCII letters, underscore
        // and the symbols !@#$&*+=.|; an empty string fails.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        return (info != null && info.isConnected());
    }

    /**
     * 读取安装时生成的唯一标识，不存在时先生成并写入文件
     */
    public static String getImei(Context ctx, String prefix) {
        String ret = "";
        File installation = new File(ctx.getFilesDir(), INSTALLATION);
        try {
            // The file is written only once, so later calls return the same random UUID until the
            // file is deleted; any I/O failure is rethrown unchecked.
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            ret = readInstallationFile(installation);
            return ret;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decoded with the platform default charset; the stored UUID is ASCII, so the text
        // round-trips.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();

    }
}
