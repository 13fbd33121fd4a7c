/*
 * Runs the notification settings screen: it loads the preference XML, ties the calendar-entry
 * checkbox to the WRITE_CALENDAR permission and re-creates reminder alarms on leaving.
 * initializePreferences reads calendarEntry, which injectPreferences sets, so it depends on
 * running after it. Changing the checkbox without permission rejects the change and requests
 * permission with code 6; onPermissionGranted with that code then ticks the box. onStart snapshots
 * the enabled flag and reminder time from the shared PreferenceHolder.notificationPreferences, and
 * onStop compares against that snapshot to decide whether alarms are cancelled and rescheduled.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.app.ActivityCompat;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

import java.util.Calendar;

import app.core.ActivityPermissionRequest;
import app.core.AlarmScheduler;
import app.core.NotificationPreferences;
import app.core.NotificationRescheduler;
import app.core.PermissionHelper;
import app.core.PermissionResultListener;
import app.core.PreferenceHolder;
import app.core.PreferenceObservable;

/**
 * PreferenceFragment class which is responsible for the calendar entry permission and reschedules the notifications
 */
public class NotificationsPreferenceFragment extends BasePreferenceFragment implements PermissionResultListener
{

    /**
     * Snapshot taken in onStart and compared in onStop, together with currentHour and
     * currentMinute.
     */
    private boolean currentNotificationState;
    private int currentHour;
    private int currentMinute;
    /**
     * Cast to CheckBoxPreference elsewhere in this class, so the XML entry under this key must be
     * a checkbox.
     */
    private Preference calendarEntry;
    NormalOnPreferenceChangeListener listener;

    class NormalOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener
    {

        private NormalOnPreferenceChangeListener()
        {
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            // Returning false tells the framework not to store the new value, so the box keeps its
            // old state until permission is granted and updatePermissionState changes it.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            {
                PermissionHelper.getInstance().ensurePermission(new ActivityPermissionRequest(getActivity()), 6);
                return false;
            }
            // With permission held, the value is also pushed to PreferenceObservable under the
            // same key, and returning true lets the preference store it.
            PreferenceObservable.setByKey(preference.getKey(), newValue);
            return true;
        }
    }

    /**
     * Keeps PreferenceObservable and the visible checkbox in step; called on every resume and
     * after a grant.
     */
    private void updatePermissionState(boolean enabled)
    {
        PreferenceObservable.setByKey(calendarEntry.getKey(), enabled);
        ((CheckBoxPreference)calendarEntry).setChecked(enabled);
    }

    @Override
    protected void initializePreferences()
    {
        listener = new NormalOnPreferenceChangeListener();
        // Below API 14 the entry is removed from the screen, so it never receives a listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            getPreferenceScreen().removePreference(calendarEntry);
        }
        else
        {
            calendarEntry.setOnPreferenceChangeListener(listener);
        }
    }

    @Override
    protected void injectPreferences()
    {
        addPreferencesFromResource(R.xml.pref_notification);
        calendarEntry = findPreference(getString(R.string.pref_key_notification_calendar_entry));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPermissionDenied(int requestCode)
    {

    }

    @Override
    public void onPermissionGranted(int requestCode)
    {
        // Only code 6, the one the listener requests, ticks the box; a denial leaves it as
        // onResume set it.
        if(requestCode == 6)
        {
            updatePermissionState(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().handlePermissionResult(requestCode);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getSettingsActivity().getSupportActionBar().setTitle(R.string.settings_notification);

        // Runs on every resume, so a permission revoked in system settings while away unticks the
        // box; with permission held, the current checked state is written back unchanged to the
        // observable.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
        {
            updatePermissionState(((CheckBoxPreference)calendarEntry).isChecked());
        }
        else {
            updatePermissionState(false);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();
        threeDAppsConfiguration.getSixpackTracker().trackScreen(getActivity(), "settings_reminder");


        // Created on demand if nothing has set it yet; onStop does the same before reading.
        if (PreferenceHolder.notificationPreferences == null)
        {
            PreferenceHolder.notificationPreferences = new NotificationPreferences();
        }
        NotificationPreferences preferences = PreferenceHolder.notificationPreferences;
        currentNotificationState = preferences.notificationEnabled.get();
        // Only hour and minute are kept, so a change of date alone never triggers rescheduling in
        // onStop.
        currentHour = preferences.notificationCalendarTime.get().get(Calendar.HOUR_OF_DAY);
        currentMinute = preferences.notificationCalendarTime.get().get(Calendar.MINUTE);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if (PreferenceHolder.notificationPreferences == null)
        {
            PreferenceHolder.notificationPreferences = new NotificationPreferences();
        }
        NotificationPreferences preferences = PreferenceHolder.notificationPreferences;
        boolean newNotificationState = preferences.notificationEnabled.get();
        // Example: enabled at 8:00 in onStart and still enabled at 8:00 returns early; moving the
        // time to 8:30, or enabling from a disabled start, falls through to the cancel and
        // reschedule below.
        if (newNotificationState)
        {
            if (!newNotificationState)
            {
                return;
            }

            Calendar notificationCalendar = preferences.notificationCalendarTime.get();

            // When notifications stay enabled and the hour and minute match the onStart snapshot,
            // the alarms already set stay and the method returns here.
            if (currentNotificationState && notificationCalendar.get(Calendar.HOUR_OF_DAY) == currentHour && notificationCalendar.get(Calendar.MINUTE) == currentMinute)
            {
                return;
            }
        }
        // Reached when notifications are off, were turned on or the time was changed: the old
        // alarms are cancelled and reschedule sets the new ones.
        new AlarmScheduler(getActivity().getApplicationContext()).cancelNotifications(ThreeDAppsConfiguration.getInstance().getAppNotificationType());
        NotificationRescheduler.reschedule(getActivity());
    }
}
