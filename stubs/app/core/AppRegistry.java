// Stand-in for an internal of the Emarsys SDK's in-app messages (CRM service, not served), which the
// first commit's copies in app.core (IamDialogPresenter, WebViewHolder$1) name without a package: the activity on screen, once the SDK follows the activities.
package app.core;

import android.app.Activity;

public final class AppRegistry {
    public static boolean registered;
    public static Activity activity;
}
