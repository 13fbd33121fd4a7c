/*
 * Holds workout progress settings as observable preferences, with defaults that depend on the app
 * configuration and the signed-in session. The constructor reads ThreeDAppsConfiguration for the
 * avatar and plan group and SsoSession for the first training day, so both must be ready before it
 * runs.
 */
package app.core;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

public final class WorkoutPreferences {
    public final PreferenceObservable<Boolean> tutorialShown;
    public final PreferenceObservable<Long> nextTrainingDayTimestamp;
    public final PreferenceObservable<Boolean> trainingAvatar;
    public final PreferenceObservable<Integer> trainingPlanGroup;
    public final PreferenceObservable<Integer> nextTrainingDayId;
    public final PreferenceObservable<Integer> nextTipOfTheDay;
    public PreferenceObservable<Boolean> userSelectedTrainingDay;

    public WorkoutPreferences() {
        this.tutorialShown = new PreferenceObservable(Boolean.class, "tutorialShown", Boolean.valueOf(false));
        this.nextTrainingDayTimestamp = new PreferenceObservable(Long.class, "nextTrainingDayTimestamp", Long.valueOf(0));
        ThreeDAppsConfiguration configuration = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();
        // true means the male avatar, which matches how getThumbnailUrl reads this value.
        if (configuration.isInitialGenderMale()) {
            this.trainingAvatar = new PreferenceObservable(Boolean.class, "trainingAvatar", Boolean.valueOf(true));
        } else {
            this.trainingAvatar = new PreferenceObservable(Boolean.class, "trainingAvatar", Boolean.valueOf(false));
        }
        this.trainingPlanGroup = new PreferenceObservable(Integer.class, "trainingPlanGroup", configuration.getInitialTrainingPlanGroup());
        int firstDay = 1;
        // Male users and gender-independent builds start at day 1, and everyone else starts at 51.
        // The session's gender value must be non-null here, or the call throws.
        if (SsoSession.getInstance().gender.getValue().equalsIgnoreCase("M") || ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).isGenderIndependent()) {
            firstDay = 1;
        } else {
            firstDay = 51;
        }
        this.nextTrainingDayId = new PreferenceObservable(Integer.class, "nextTrainingDayId", Integer.valueOf(firstDay));
        this.nextTipOfTheDay = new PreferenceObservable(Integer.class, "nextTipOfTheDay", Integer.valueOf(0));
        this.userSelectedTrainingDay = new PreferenceObservable(Boolean.class, "userSelectedTrainingDay", Boolean.valueOf(false));
    }
}
