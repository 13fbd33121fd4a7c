// Stand-in for an internal of the Emarsys SDK's in-app messages (CRM service, not served), which the
// first commit's copies in app.core (IamDialogPresenter, WebViewHolder$1) name without a package: the application the SDK was set up with.
package app.core;

import android.app.Application;

public enum AppContext {
    INSTANCE;

    public Application application;
}
