/*
 * Builds a dialog in code from a date picker, an optional 24-hour time picker and a confirm
 * button. showDialog loads the pickers from a text or from the current time and opens the dialog.
 * Confirm reads the pickers back into a Calendar and formats it with the same pattern, so the text
 * it hands out can be passed to showDialog again.
 */
package com.prinolor.app.time;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog ("yyyy-MM-dd", with showTime also "HH:mm"). Confirm hands the picked text to
 * {@link #changeedData(String)}; the dialog stays open until {@link #hide()}, so the caller can
 * reject a date.
 */
public abstract class ChangeTimeDialogUtils {
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final SimpleDateFormat format;

    public ChangeTimeDialogUtils(AppCompatActivity activity, boolean showTime) {
        // The one format both parses showDialog's text and formats the confirmed result, so the
        // two always use the same pattern.
        format = new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        datePicker = new DatePicker(activity);
        content.addView(datePicker);
        if (showTime) {
            timePicker = new TimePicker(activity);
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        } else {
            // Null marks the date-only mode; showDialog and picked both check for it.
            timePicker = null;
        }
        Button confirm = new Button(activity);
        confirm.setText(org.prinolor.android.R.string.uibase_confirm);
        // Each click formats the pickers as they are at that moment, and repeated clicks call
        // changeedData again while the dialog stays open.
        confirm.setOnClickListener(v -> changeedData(format.format(picked().getTime())));
        content.addView(confirm);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
    }

    /** The picked date (and time) as text. */
    public abstract void changeedData(String time);

    /** Opens the dialog on the given date text, or on now when it is empty or not a date. */
    public void showDialog(String time) {
        Calendar c = Calendar.getInstance();
        if (time != null && !time.isEmpty()) {
            try {
                // parse reads only the start of the text. With the date-only pattern, a text that
                // goes on with a time still gives its date; with showTime, a date-only text fails
                // and the pickers open on now.
                c.setTime(format.parse(time));
            } catch (ParseException ignored) {
            }
        }
        // Calendar.MONTH and DatePicker both count months from 0, so the month passes through
        // unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (timePicker != null) {
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
        }
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    private Calendar picked() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so fields the pickers do not set are zero;
        // without a time picker the result is at midnight.
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return c;
    }
}
