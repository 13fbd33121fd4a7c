/*
 * Holds session and app-state settings as observable preferences, each bound to a literal key and
 * a default. Two are created at declaration and the rest in the constructor, so every one exists
 * once an instance is built.
 */
package app.core;

public final class SessionPreferences {
    public PreferenceObservable<Boolean> enableScreenLock = new PreferenceObservable(Boolean.class, "SessionEnableScreenLock", Boolean.valueOf(true));
    /**
     * Of these settings, only dataLocation passes the shared intMapper; its default location is 1.
     */
    public PreferenceObservable<Integer> dataLocation = new PreferenceObservable(Integer.class, "DataLocation", Integer.valueOf(1), PreferenceObservable.intMapper);
    public PreferenceObservable<Boolean> playServicesAvailable;
    public PreferenceObservable<Long> lastSessionSync;
    public PreferenceObservable<Integer> lastCustomWorkout;
    public PreferenceObservable<Boolean> skipInstallDialog;
    public PreferenceObservable<Boolean> skipUseDialog;
    public PreferenceObservable<Boolean> noUserSessionsChecked;
    public PreferenceObservable<Boolean> shareAutoFacebook;
    public PreferenceObservable<Boolean> shareAutoTwitter;
    public PreferenceObservable<Boolean> shareAutoGPlus;
    public PreferenceObservable<Boolean> startedFromMfp;
    public PreferenceObservable<Boolean> isAfterWorkout;
    public PreferenceObservable<Boolean> showRemindMeLater;
    /** True when the app may be used without logging in. */
    public PreferenceObservable<Boolean> loginEnabled;

    public SessionPreferences() {
        this.playServicesAvailable = new PreferenceObservable(Boolean.class, "PlayServicesAvailable", Boolean.valueOf(false));
        // Stays 0 until a sync time is stored.
        this.lastSessionSync = new PreferenceObservable(Long.class, "LastSessionSync", Long.valueOf(0));
        // Starts at -1 until a custom workout value is stored.
        this.lastCustomWorkout = new PreferenceObservable(Integer.class, "LastCustomWorkout", Integer.valueOf(-1));
        this.skipInstallDialog = new PreferenceObservable(Boolean.class, "SkipInstallDialog", Boolean.valueOf(false));
        this.skipUseDialog = new PreferenceObservable(Boolean.class, "SkipUseDialog", Boolean.valueOf(false));
        this.noUserSessionsChecked = new PreferenceObservable(Boolean.class, "noUserSessionsChecked", Boolean.valueOf(false));
        // Two auto-share flags default to on, while ShareAutoGPlus defaults to off.
        this.shareAutoFacebook = new PreferenceObservable(Boolean.class, "ShareAutoFacebook", Boolean.valueOf(true));
        this.shareAutoTwitter = new PreferenceObservable(Boolean.class, "ShareAutoTwitter", Boolean.valueOf(true));
        this.shareAutoGPlus = new PreferenceObservable(Boolean.class, "ShareAutoGPlus", Boolean.valueOf(false));
        this.startedFromMfp = new PreferenceObservable(Boolean.class, "startedFromMfp", Boolean.valueOf(false));
        this.isAfterWorkout = new PreferenceObservable(Boolean.class, "isAfterWorkout;", Boolean.valueOf(false));
        // showRemindMeLater and loginEnabled default to true, while the dialog-skip and check
        // flags before them default to false.
        this.showRemindMeLater = new PreferenceObservable(Boolean.class, "showRemindMeLater", Boolean.valueOf(true));
        this.loginEnabled = new PreferenceObservable(Boolean.class, "loginEnabled", Boolean.valueOf(true));
    }
}
