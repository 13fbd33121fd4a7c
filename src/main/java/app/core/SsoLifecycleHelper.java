/*
 * Keeps at most one SsoUiHelper at a time, tied to the activity that created it. Only activities
 * whose runtime class is exactly the configured main class qualify, so subclasses do not. The
 * overlay is anchored to the activity's toolbar when it names one, and otherwise to the root of
 * its content view. While one instance holds the overlay, starting a second instance of the same
 * class creates none.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Attaches an SsoUiHelper overlay the first time each instance of the main activity class starts.
 * onActivityStarted attaches the overlay and onActivityDestroyed releases it.
 */
public final class SsoLifecycleHelper implements Application.ActivityLifecycleCallbacks
{
    /**
     * Implemented by the main activity class to name its toolbar view; null makes the helper
     * anchor to the content root.
     */
    public interface SsoActivity
    {
        @Nullable
        Integer getToolbarViewId();
    }

    //region activity lifecycle callbacks

    private SsoUiHelper overlay;
    /**
     * Compared by identity in onActivityDestroyed, so only the owning instance's destruction
     * resets the overlay.
     */
    private Activity overlayActivity;

    @Override
    public final void onActivityStarted(Activity activity)
    {
        final Class<?> mainActivityClass = LoginCompatUtils.getMainActivityClass();
        // Exact class equality: a subclass of the main activity class is ignored.
        if (activity.getClass() == mainActivityClass) {
            // The overlay is created at most once per activity instance and reset when it is destroyed.
            if (overlay == null) {
                // When the interface is missing, only an error is logged and no overlay is kept,
                // so the check runs again on every later start.
                if (!(activity instanceof SsoActivity)) {
                    Logger.getLogger("DradatroSsoLifeCycleHelper").error("Activity of type " + mainActivityClass.getSimpleName() + " should implement SsoActivity!");
                    return;
                }

                final Integer toolbarViewId = ((SsoActivity) activity).getToolbarViewId();
                View overlayAnchorView;
                if (toolbarViewId != null) {
                    // findViewById returns null when the id is not in the current layout, and that
                    // result is passed on unchanged.
                    overlayAnchorView = activity.findViewById(toolbarViewId);
                } else {
                    // The content frame holds the view given to setContentView; its first child is
                    // used when there is one, otherwise the frame itself.
                    overlayAnchorView = activity.findViewById(android.R.id.content);
                    if (overlayAnchorView instanceof ViewGroup) {
                        final ViewGroup viewGroup = (ViewGroup) overlayAnchorView;
                        if (viewGroup.getChildCount() > 0) {
                            overlayAnchorView = viewGroup.getChildAt(0);
                        }
                    }
                }
                overlay = new SsoUiHelper(activity, overlayAnchorView);
                overlayActivity = activity;

            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
        // Destroying any other activity, including another instance of the main class, leaves the
        // overlay in place.
        if (activity == overlayActivity) {
            overlay = null;
            overlayActivity = null;
        }
    }

    //endregion
}
