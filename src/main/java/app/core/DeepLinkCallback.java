/*
 * Receives DeepLinkEngine2 outcomes and answers its login-state and optional-login questions.
 */
package app.core;

import android.net.Uri;

public interface DeepLinkCallback {
    boolean shouldShowOptionalLogin();

    void onLoginRequired(String payload);

    boolean isLoggedIn();

    void onNoRouteFound();

    void onRouteHandled(Uri uri, boolean deepLinkRouteResult);
}
