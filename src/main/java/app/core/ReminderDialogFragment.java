/*
 * Builds an alert dialog for choosing a reminder day and time. The "show_day" argument picks one
 * of two preference pairs: the CW time and CW delay, or the calendar time and the next
 * training-day timestamp. onCreateDialog wires four ValuePickers, which sit either on a two-page
 * ViewPager or directly in the root view, and seeds them from the shared holders in
 * PreferenceHolder. The OK handler writes the picked values back and then calls the optional
 * listener. onStart and onStop report to ApplicationStateMonitor, and onStart also tracks the
 * screen.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

import java.util.Calendar;

@Instrumented
public final class ReminderDialogFragment extends DialogFragment implements TraceFieldInterface {

    private ValuePicker minutePicker;
    private ValuePicker hourPicker;
    private ValuePicker ampmPicker;
    private ValuePicker dayPicker;
    private boolean is24Hour;
    private boolean showDay;
    /**
     * Set from outside; it may stay null, in which case OK saves without any callback.
     */
    ReminderListener listener;

    public ReminderDialogFragment() {
    }

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Without arguments showDay stays false, so the dialog edits the calendar reminder.
            this.showDay = arguments.getBoolean("show_day", false);
        }

        // Holds the negation of the system setting. When true, the dialog shows a 1–12 hour picker
        // plus AM/PM; when false, it shows a 0–23 hour picker and hides AM/PM.
        this.is24Hour = !DateFormat.is24HourFormat(this.getActivity().getApplicationContext());
        LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.fragment_dialog_reminder, null);
        ViewPager pager = (ViewPager) root.findViewById(R.id.reminder_time_pager);
        // Only layouts that contain the pager split day and time into pages; otherwise all pickers
        // are looked up directly in the root.
        if (pager != null) {
            View reminderTime = layoutInflater.inflate(R.layout.fragment_reminder_time, pager,
                    false);
            View reminderDay = layoutInflater.inflate(R.layout.fragment_dialog_reminder_day,
                    pager, false);

            // Page 0 is the day picker and page 1 is the time picker.
            pager.setAdapter(new StaticPagerAdapter(new PageEntry(reminderDay, this.getString(R
                    .string.reminder_day)), new PageEntry(reminderTime, this.getString(R.string
                    .reminder_time))));
            this.dayPicker = (ValuePicker) reminderDay.findViewById(R.id.reminder_time_day);
            this.minutePicker = (ValuePicker) reminderTime.findViewById(R.id
                    .reminder_time_minute);
            this.hourPicker = (ValuePicker) reminderTime.findViewById(R.id.reminder_time_hour);
            this.ampmPicker = (ValuePicker) reminderTime.findViewById(R.id.reminder_time_am_pm);
            if (!this.showDay) {
                // When the day is not being edited here, the dialog opens on the time page.
                pager.setCurrentItem(1);
            }

        } else {
            this.dayPicker = (ValuePicker) root.findViewById(R.id.reminder_time_day);
            this.minutePicker = (ValuePicker) root.findViewById(R.id.reminder_time_minute);
            this.hourPicker = (ValuePicker) root.findViewById(R.id.reminder_time_hour);
            this.ampmPicker = (ValuePicker) root.findViewById(R.id.reminder_time_am_pm);
        }

        // The shared holder is created lazily, and the OK handler repeats this check before it
        // writes.
        if (PreferenceHolder.notificationPreferences == null) {
            PreferenceHolder.notificationPreferences = new NotificationPreferences();
        }

        NotificationPreferences notificationPreferences = PreferenceHolder.notificationPreferences;
        Calendar time;
        if (this.showDay) {
            time = notificationPreferences.notificationCWTime.get();
        } else {
            time = notificationPreferences.notificationCalendarTime.get();
        }

        if (this.is24Hour) {
            this.ampmPicker.setMinValue(0);
            this.ampmPicker.setMaxValue(1);
            this.ampmPicker.setDisplayedValues(this.getResources().getStringArray(R.array.am_pm));
            this.hourPicker.setMinValue(1);
            this.hourPicker.setMaxValue(12);
            // Calendar field 9 is AM_PM, which is 0 for AM and 1 for PM, matching the picker
            // indices.
            this.ampmPicker.setValue(time.get(9) == 0 ? 0 : 1);
        } else {
            this.hourPicker.setMinValue(0);
            this.ampmPicker.setVisibility(View.GONE);
            this.hourPicker.setMaxValue(23);
        }

        // Week days are listed starting with tomorrow
        Calendar instance = Calendar.getInstance();
        // Field 7 is DAY_OF_WEEK (1 = Sunday … 7 = Saturday). Entry a of newDays is
        // weekDays[(dayOfWeek + a) % 7]; for example, on a Saturday (7) entry 0 is weekDays[0].
        int dayOfWeek = instance.get(7);
        String[] weekDays = this.getResources().getStringArray(R.array.week_days);
        String[] newDays = new String[weekDays.length];
        for (int a = 0; a < weekDays.length; ++a) {
            newDays[a] = weekDays[(dayOfWeek + a) % weekDays.length];
        }

        this.dayPicker.setDisplayedValues(newDays);
        this.dayPicker.setMinValue(0);
        this.dayPicker.setMaxValue(newDays.length - 1);
        // Without wrapping, index 0 always stays the first listed day.
        this.dayPicker.setWrapSelectorWheel(false);
        if (this.showDay) {
            int cwDelay = notificationPreferences.notificationCWDelay.get().intValue();
            // The stored delay is 1-based and the picker index is 0-based, so a delay of 3 selects
            // index 2; OK writes index + 1 back.
            this.dayPicker.setValue(cwDelay - 1);
        } else {
            instance = Calendar.getInstance();
            if (PreferenceHolder.workoutPreferences == null) {
                PreferenceHolder.workoutPreferences = new WorkoutPreferences();
            }

            instance.setTimeInMillis(PreferenceHolder.workoutPreferences.nextTrainingDayTimestamp.get()
                    .longValue());
            // Counts the days from tomorrow to the stored weekday. On a Tuesday (3) with a stored
            // Friday (6): (6 - 4 + 7) % 7 = 2. A stored Tuesday gives (3 - 4 + 7) % 7 = 6.
            this.dayPicker.setValue((instance.get(7) - (dayOfWeek + 1) + 7) % 7);
        }

        this.minutePicker.setMinValue(0);
        this.minutePicker.setMaxValue(59);
        // Field 10 is HOUR (0–11) and field 11 is HOUR_OF_DAY (0–23); field 12 is MINUTE.
        this.hourPicker.setValue(time.get(this.is24Hour ? 10 : 11));
        this.minutePicker.setValue(time.get(12));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity()).setView(root)
                .setInverseBackgroundForced(true).setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PreferenceHolder.notificationPreferences == null) {
                                    PreferenceHolder.notificationPreferences = new NotificationPreferences();
                                }

                                NotificationPreferences prefs = PreferenceHolder
                                        .notificationPreferences;
                                Calendar cal = Calendar.getInstance();

                                // Example: picking 12 with AM gives 0, and picking 7 with PM gives
                                // 19.
                                int hour = ReminderDialogFragment.this.hourPicker.value;
                                if (ReminderDialogFragment.this.is24Hour) {
                                    // The picker hour 12 counts as 0. When PM is chosen, 12 is
                                    // added before it is written as HOUR_OF_DAY.
                                    hour %= 12;
                                    if (ReminderDialogFragment.this.ampmPicker.value == 1) {
                                        hour += 12;
                                    }
                                }

                                // cal starts as now, so it keeps today's date and the current
                                // seconds; only the minute and hour are overwritten.
                                cal.set(Calendar.MINUTE, ReminderDialogFragment.this.minutePicker.value);
                                cal.set(Calendar.HOUR_OF_DAY, hour);
                                if (ReminderDialogFragment.this.showDay) {
                                    prefs.notificationCWTime.set(cal);
                                    prefs.notificationCWDelay.set(Integer.valueOf(ReminderDialogFragment.this.dayPicker
                                            .value + 1));
                                } else {
                                    // The next training day is today plus index + 1 days, so index
                                    // 0 means tomorrow, matching the day list. It keeps the
                                    // current time of day.
                                    Calendar instance = Calendar.getInstance();
                                    instance.add(Calendar.DAY_OF_MONTH, ReminderDialogFragment
                                            .this.dayPicker.value + 1);

                                    if (PreferenceHolder.workoutPreferences == null) {
                                        PreferenceHolder.workoutPreferences = new WorkoutPreferences();
                                    }

                                    PreferenceHolder.workoutPreferences.nextTrainingDayTimestamp
                                            .set(Long.valueOf(instance.getTimeInMillis()));
                                    prefs.notificationCalendarTime.set(cal);
                                }

                                if (ReminderDialogFragment.this.listener != null) {
                                    // Called only after every preference for the chosen mode has
                                    // been written.
                                    ReminderDialogFragment.this.listener.onReminderSet();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener
                        () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReminderDialogFragment.this.getDialog().cancel();
                    }
                });

        return builder.create();
    }

    @Override public void onStart() {
        // The monitor is told the screen started before super.onStart; onStop reports the stop
        // after super.onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().trackScreen(this.getActivity()
                , "settings_reminder");
    }

    @Override public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Callback for the host to react once OK has saved a reminder.
     */
    public interface ReminderListener {
        public abstract void onReminderSet();
    }
}
