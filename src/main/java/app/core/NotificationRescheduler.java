package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.notification.NotificationReceiver;

import java.util.Calendar;

/**
 * Sets the alarms of the workout reminders, which NotificationReceiver shows. The training plan's
 * reminder is due on the stored next training day, a custom workout's the stored number of days
 * from now; both at their stored time of day.
 */
public final class NotificationRescheduler {

    private NotificationRescheduler() {
    }

    /** Sets the training reminder again when it is on, after its settings changed. */
    public static void reschedule(Context context) {
        if (notificationPreferences().notificationEnabled.get().booleanValue()) {
            rescheduleTrainingNotification(context);
        }
    }

    public static void rescheduleTrainingNotification(Context context) {
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(PreferenceHolder.workoutPreferences.nextTrainingDayTimestamp.get().longValue());
        schedule(context, ProjectConfiguration.getInstance().getAppNotificationType(), due, notificationPreferences().notificationCalendarTime.get());
    }

    public static void rescheduleCustomWorkoutNotification(Context context) {
        NotificationPreferences preferences = notificationPreferences();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, preferences.notificationCWDelay.get().intValue());
        schedule(context, ProjectConfiguration.getInstance().getAppNotificationType() + ".custom", due, preferences.notificationCWTime.get());
    }

    private static NotificationPreferences notificationPreferences() {
        if (PreferenceHolder.notificationPreferences == null) {
            PreferenceHolder.notificationPreferences = new NotificationPreferences();
        }
        return PreferenceHolder.notificationPreferences;
    }

    /** Replaces the alarm of the type by one on the day of due at the hour and minute of time. */
    private static void schedule(Context context, String type, Calendar due, Calendar time) {
        Context appContext = context.getApplicationContext();
        new AlarmScheduler(appContext).cancelNotifications(type);
        due.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        due.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        due.set(Calendar.SECOND, 0);
        Intent intent = new Intent(appContext, NotificationReceiver.class).setType(type);
        // the same request code and flags as AlarmScheduler, so that it can cancel this alarm
        PendingIntent broadcast = PendingIntent.getBroadcast(appContext, 0, intent, 134217730);
        ((AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, due.getTimeInMillis(), broadcast);
    }
}
