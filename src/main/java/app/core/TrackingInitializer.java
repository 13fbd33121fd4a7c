package app.core;

import android.app.Application;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;

/**
 * Sets up tracking when the app starts: the app's tracking reporter becomes the one that
 * AnalyticsHolder hands out.
 */
public final class TrackingInitializer {
    public static void initialize(Application application) {
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        AnalyticsHolder.instance.analytics = ProjectConfiguration.getInstance().getTrackingReporter();
    }

    /** The name of the exercise with the given number, or "" when there is none. */
    public static String getExerciseName(int exerciseId) {
        Exercise exercise = ContentProviderManager.getInstance(RtApplication.getInstance()).getExerciseByNumber(exerciseId);
        return exercise != null ? exercise.getName() : "";
    }
}
