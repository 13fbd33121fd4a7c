/*
 * Shows a TimePicker in the preference dialog, filled from the stored text, and stores the picked
 * hour and minute when the dialog is confirmed. CalendarDataMapper both writes and reads the
 * stored text. formatter and defaultCalendar give other code the "HH:mm" pattern and today's
 * 18:00.
 */
package com.dradatro.android.common.util.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.core.CalendarDataMapper;

/**
 * A time of day picked in a dialog and stored as "HH:mm".
 */
public class TimePreference extends DialogPreference {
    private static final int DEFAULT_HOUR = 18;

    private TimePicker picker;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The format in which times are stored. */
    public static DateFormat formatter() {
        // A new instance per call, since a SimpleDateFormat keeps parse state and must not be
        // shared across threads.
        return new SimpleDateFormat("HH:mm", Locale.US);
    }

    /** Today at the default reminder time, 18:00. */
    public static Calendar defaultCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR);
        // Minute, second and millisecond are zeroed so the result lies exactly on the hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        // With nothing stored, the empty string goes to the mapper, so what the picker shows then
        // depends on its deserialize.
        Calendar time = new CalendarDataMapper().deserialize(getPersistedString(""));
        picker.setHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(time.get(Calendar.MINUTE));
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The change listener gets minutes after midnight: 7:30 gives 7 * 60 + 30 = 450. If the
        // listener returns false, the old value stays stored.
        if (positiveResult && callChangeListener(picker.getHour() * 60 + picker.getMinute())) {
            // Starts from today with second and millisecond zeroed, so only the hour and minute
            // come from the picker.
            Calendar time = defaultCalendar();
            time.set(Calendar.HOUR_OF_DAY, picker.getHour());
            time.set(Calendar.MINUTE, picker.getMinute());
            persistString(new CalendarDataMapper().serialize(time));
        }
    }
}
