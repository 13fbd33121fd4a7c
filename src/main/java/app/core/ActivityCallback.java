/*
 * Declares the six lifecycle hooks, each receiving the activity, that tracker and groups forward
 * to.
 */
package app.core;

import android.app.Activity;

public interface ActivityCallback {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
