package app.core;

/**
 * Persisted tracking values with their stored key and default. AdjustTracker copies them into
 * UserInfo2. Renaming a key loses values already saved under it.
 */
public final class TrackingFields {

    public static PreferenceField<String> acquisitionSource = new PreferenceField<>(String.class, "usrc", "direct");
    public static PreferenceField<String> mediaType = new PreferenceField<>(String.class, "umed", "none");
    public static PreferenceField<String> cameraSetting = new PreferenceField<>(String.class, "ucam", "not_set");
    public static PreferenceField<String> connectionType = new PreferenceField<>(String.class, "ucon", "not_set");
    public static PreferenceField<String> userTerritory = new PreferenceField<>(String.class, "uter", "not_set");
    public static PreferenceField<String> attributionTimestamp = new PreferenceField<>(String.class, "uatt_ts", "not_set");
    public static PreferenceField<String> premiumTrigger = new PreferenceField<>(String.class, "premiumTrigger", "");
    public static PreferenceField<String> enrolledExperiments = new PreferenceField<>(String.class, "enrolledExperiements", "not_set");
    public static PreferenceField<Boolean> smartwatchConnected = new PreferenceField<>(Boolean.class, "smartwatchConnected", false);
}
