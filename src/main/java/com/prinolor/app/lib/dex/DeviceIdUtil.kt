package com.prinolor.app.lib.dex

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class DeviceIdUtil {
    companion object {
        private fun getMacAddress(): String {
            var `WifiAddress`: String = ""
            try {
                // Reads only the first line of the file; any IOException yields an empty string.
                val process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
                val reader = LineNumberReader(InputStreamReader(process.inputStream))
                val line: String? = reader.readLine()
                if (line != null) {
                    `WifiAddress` = line.trim { it <= ' ' }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return `WifiAddress`
        }

        private fun getMacDefault(context: Context?): String {
            if (context == null) {
                return ""
            }
            var mac: String? = ""
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var info: WifiInfo? = null
            try {
                info = wifiManager.connectionInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (info == null) {
                return ""
            }
            mac = info.macAddress
            if (!TextUtils.isEmpty(mac)) {
                mac = mac?.toUpperCase(Locale.ENGLISH)
            }
            // Returns an empty string when connection info is missing or the context is null; the
            // mac value is uppercased with a fixed locale.
            return mac ?: ""
        }

        private fun getMacFromHardware(): String {
            try {
                val all: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in all) {
                    // Only the wlan0 interface is used; with no wlan0, or with no hardware
                    // address, the result is empty.
                    if (!nif.name.equals("wlan0")) {
                        continue
                    }
                    val macBytes = nif.hardwareAddress ?: return ""
                    val builder: StringBuilder = StringBuilder()
                    for (b in macBytes) {
                        // Each byte becomes two hex digits plus a colon, so six bytes give
                        // "AA:BB:CC:DD:EE:FF:" before the trailing colon is cut.
                        builder.append(String.format("%02X:", b))
                    }
                    if (!TextUtils.isEmpty(builder)) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    return builder.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        @SuppressLint("MissingPermission")
        fun getMac(context: Context): String {
            var mac: String = ""

            // Each API range uses a different source: WifiManager below 23, the sysfs file on 23,
            // and the wlan0 interface from 24 on.
            mac = if (Build.VERSION.SDK_INT < 23) {
                getMacDefault(context)
            } else if ((Build.VERSION.SDK_INT in 23..23)) {
                getMacAddress()
            } else if (Build.VERSION.SDK_INT >= 24) {
                getMacFromHardware()
            } else {
                ""
            }
            return mac
        }
    }
}
