/*
 * Shared static slots for the three preference groups; they stay null until code assigns them.
 */
package app.core;

public final class PreferenceHolder extends SettingsHolder {
    public static NotificationPreferences notificationPreferences;
    public static SessionPreferences sessionPreferences;
    public static WorkoutPreferences workoutPreferences;
}
