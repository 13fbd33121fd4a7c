/*
 * Reports to New Relic, as the currentScreen attribute, the class name of each activity as it
 * resumes, so later events carry the screen in front. The callbacks act only once they are
 * registered with the Application.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.newrelic.agent.android.NewRelic;

/**
 * Tells New Relic which screen is in front, so that crashes and events carry it.
 */
public final class NewRelicLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Simple name only, for example MainActivity without its package; each resume overwrites
        // the previous value, and the other lifecycle events leave it unchanged.
        NewRelic.setAttribute("currentScreen", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
