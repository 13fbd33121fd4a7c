/*
 * Base for start settings: subclasses supply the start intent, and start is never skipped unless a
 * subclass overrides it.
 */
package app.core;

import android.content.Intent;

public abstract class AppStartConfig {
    public abstract Intent createStartIntent();

    public boolean shouldSkipStart() {
        return false;
    }
}
