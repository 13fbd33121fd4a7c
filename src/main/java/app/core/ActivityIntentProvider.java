/*
 * A lazily created singleton start configuration. It always reports that the start should be
 * skipped, and it builds its start intent for MainActivity from the application instance.
 */
package app.core;

import android.content.Intent;

import com.dradatro.android.common.util.DradatroBaseApplication;

public class ActivityIntentProvider extends AppStartConfig {
    private static volatile ActivityIntentProvider instance = null;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call this at the same time.
     */
    public static ActivityIntentProvider getInstance() {
        if (instance == null) {
            synchronized (ActivityIntentProvider.class) {
                if (instance == null) {
                    instance = new ActivityIntentProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean shouldSkipStart() {
        return true;
    }

    @Override
    public final Intent createStartIntent() {
        return new Intent(DradatroBaseApplication.getInstance(), MainActivity.class);
    }
}
