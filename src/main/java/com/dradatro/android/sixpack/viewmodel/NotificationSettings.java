/*
 * Holds reminder settings as b fields, each built from its value type, a key constant and a
 * default; the two Calendar fields also take an ab instance as an extra constructor argument.
 */
package com.dradatro.android.sixpack.viewmodel;

import com.dradatro.android.common.util.ab;
import com.dradatro.android.common.util.b.b;

import java.util.Calendar;

public class NotificationSettings {
	
	public static final String KEY_NOTIFICATION = "trainingDayReminder";
	public static final String KEY_NOTIFICATION_ENABLED = "NotificationEnabled";
	public static final String KEY_NOTIFICATION_CW_TIME = "NotificationCWTime";
	public static final String KEY_NOTIFICATION_CW_DELAY = "NotificationCWDelay";
	public static final String KEY_NOTIFICATION_CW_ENABLED = "NotificationCWEnabled";
	public static final String KEY_NOTIFICATION_TP_TIME = "NotificationTPTime";
	public static final String KEY_NOTIFICATION_VIBRATION = "NotificationVibration";
	public static final String KEY_NOTIFICATION_CALENDAR_ENTRY = "NotificationCalendarEntry";
	
	public b<Integer> notificationCustomWorkoutDelay;
	public b<Calendar> notificationCustomWorkoutTime;
	public b<Calendar> notificationTrainingsPlanTime;
	
	public b<Boolean> notificationEnabled;
	public b<Boolean> customNotificationEnabled;
	public b<Boolean> notificationVibration;
	public b<Boolean> notificationCalendarEntry;
	
	public NotificationSettings() {
		
		// The default delay is 1; this class sets no unit for it.
		notificationCustomWorkoutDelay = new b<Integer>(Integer.class, KEY_NOTIFICATION_CW_DELAY, Integer.valueOf(1));
		// Calendar.getInstance() runs per field at construction, so each default is the moment
		// this object was built, and the two time fields never share one Calendar.
		notificationCustomWorkoutTime = new b<Calendar>(Calendar.class, KEY_NOTIFICATION_CW_TIME, Calendar.getInstance(), new ab());
		notificationTrainingsPlanTime = new b<Calendar>(Calendar.class, KEY_NOTIFICATION_TP_TIME, Calendar.getInstance(), new ab());
		
		// Reminders, custom workout reminders and vibration default to on.
		notificationEnabled = new b<Boolean>(Boolean.class, KEY_NOTIFICATION_ENABLED, Boolean.valueOf(true));
		customNotificationEnabled = new b<Boolean>(Boolean.class, KEY_NOTIFICATION_CW_ENABLED, Boolean.valueOf(true));
		notificationVibration = new b<Boolean>(Boolean.class, KEY_NOTIFICATION_VIBRATION, Boolean.valueOf(true));
		// Calendar entries are the only flag that defaults to off.
		notificationCalendarEntry = new b<Boolean>(Boolean.class, KEY_NOTIFICATION_CALENDAR_ENTRY, Boolean.valueOf(false));
		
	}
}
