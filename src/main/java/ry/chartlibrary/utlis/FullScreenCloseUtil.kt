/*
 * Closes an activity, first requesting sensor-driven portrait orientation on newer Android
 * versions.
 */
package ry.chartlibrary.utlis

import android.content.pm.ActivityInfo
import android.os.Build

import androidx.appcompat.app.AppCompatActivity

object FullScreenCloseUtil {

    fun close(activity: AppCompatActivity) {
        // O_MR1 is API 27; below it the activity is only finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        activity.finish()
    }
}
