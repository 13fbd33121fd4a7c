/*
 * Saves the activity's custom workout through the content provider manager on its own thread, then
 * stores the returned int as the last custom workout in session preferences.
 */
package app.core;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;

final class SaveWorkoutThread extends Thread
{
    final CustomWorkoutActivity activity;

    SaveWorkoutThread(CustomWorkoutActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void run()
    {
        // activity.workout is read when the thread runs, not when it is built, so the workout must
        // be fully set up before start is called.
        int i = ContentProviderManager.getInstance(this.activity.getApplication()).insertCustomWorkout(this.activity.workout);
        if (PreferenceHolder.sessionPreferences == null)
        {
            PreferenceHolder.sessionPreferences = new SessionPreferences();
        }
        PreferenceHolder.sessionPreferences.lastCustomWorkout.set(Integer.valueOf(i));
    }
}
