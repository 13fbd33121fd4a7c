/*
 * Groups the stored notification settings as observable preferences, each built from a value type,
 * a key and a default. The enabled, vibration and calendar entry settings take their keys from
 * string resources, while the CW settings use literal keys.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import java.util.Calendar;

public final class NotificationPreferences {
    public PreferenceObservable<Boolean> notificationEnabled = new PreferenceObservable(Boolean.class, R.string.pref_key_notification_enabled, Boolean.valueOf(true));
    public PreferenceObservable<Boolean> notificationVibration = new PreferenceObservable(Boolean.class, R.string.pref_key_notification_vibration, Boolean.valueOf(true));
    public PreferenceObservable<Boolean> notificationCalendarEntry = new PreferenceObservable(Boolean.class, R.string.pref_key_notification_calendar_entry, Boolean.valueOf(false));
    /**
     * Defaults to the time at which this object is built, and takes a CalendarDataMapper, unlike
     * the Boolean and Integer settings.
     */
    public PreferenceObservable<Calendar> notificationCalendarTime = new PreferenceObservable(Calendar.class, Calendar.getInstance(), new CalendarDataMapper());
    public PreferenceObservable<Boolean> notificationCWEnabled = new PreferenceObservable(Boolean.class, "NotificationCWEnabled", Boolean.valueOf(true));
    public PreferenceObservable<Calendar> notificationCWTime = new PreferenceObservable(Calendar.class, "NotificationCWTime", Calendar.getInstance(), new CalendarDataMapper());
    public PreferenceObservable<Integer> notificationCWDelay = new PreferenceObservable(Integer.class, "NotificationCWDelay", Integer.valueOf(1));
}
