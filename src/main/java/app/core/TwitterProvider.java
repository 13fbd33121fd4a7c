/*
 * Lazily creates one static share dialog controller for Twitter. It is initialised with the
 * application context and the consumer key and secret from ProjectConfiguration, then given its
 * icon, loading, finalizing and initializing texts. Later calls return the same instance without
 * reading configuration again.
 */
package app.core;

import android.content.Context;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.lite.R;

public final class TwitterProvider {

    private static ShareDialogController instance;

    public static ShareDialogController getTwitterInstance(final Context context) {
        if(instance == null) {
            instance = new ShareDialogController();
            ProjectConfiguration c = ProjectConfiguration.getInstance();
            // Passing the application context keeps the long-lived instance from holding the
            // caller's context.
            instance.init(context.getApplicationContext(), c.getTwitterAuthConsumerKey(), c.getTwitterAuthSecret());
            int icon = R.drawable.ic_action_twitter;
            int loading = R.string.loading;
            // The finalizing text is resolved once, from the first caller's context, and is then
            // reused for all later calls.
            String txt = context.getString(R.string.finalizing);
            int init = R.string.initializing;
            instance.iconRes = icon;
            instance.loadingRes = loading;
            instance.finalizingText = txt;
            instance.initializingRes = init;
        }
        return instance;
    }
}
