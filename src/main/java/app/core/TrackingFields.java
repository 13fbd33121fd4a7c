/*
 * Holds static preference-backed observables for attribution and user-state values, each
 * constructed with its value type, a key string and a default. AdjustTracker.createCustomData
 * reads most of them into UserInfo2 fields that are sent as Adjust callback parameters.
 */
package app.core;

public final class TrackingFields {

    public static PreferenceObservable<String> acquisitionSource = new PreferenceObservable<>(String.class, "usrc", "direct");
    public static PreferenceObservable<String> mediaType = new PreferenceObservable<>(String.class, "umed", "none");
    public static PreferenceObservable<String> acquisitionCampaign = new PreferenceObservable<>(String.class, "ucmp", "not_set");
    public static PreferenceObservable<String> acquisitionContent = new PreferenceObservable<>(String.class, "ucnt", "not_set");
    public static PreferenceObservable<String> acquisitionTerm = new PreferenceObservable<>(String.class, "utrm", "not_set");
    public static PreferenceObservable<String> cameraSetting = new PreferenceObservable<>(String.class, "ucam", "not_set");
    public static PreferenceObservable<String> connectionType = new PreferenceObservable<>(String.class, "ucon", "not_set");
    public static PreferenceObservable<String> userTerritory = new PreferenceObservable<>(String.class, "uter", "not_set");
    public static PreferenceObservable<String> attributionTimestamp = new PreferenceObservable<>(String.class, "uatt_ts", "not_set");
    public static PreferenceObservable<String> premiumTrigger = new PreferenceObservable<>(String.class, "premiumTrigger", "");
    public static PreferenceObservable<String> enrolledExperiments = new PreferenceObservable<>(String.class, "enrolledExperiements", "not_set");
    /**
     * The only Boolean field here; when true, createCustomData reports device class 4 unless the
     * model looks like an emulator.
     */
    public static PreferenceObservable<Boolean> smartwatchConnected = new PreferenceObservable<>(Boolean.class, "smartwatchConnected", false);
}
