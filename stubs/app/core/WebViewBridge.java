// Stand-in for an internal of the Emarsys SDK's in-app messages (CRM service, not served), which the
// first commit's copies in app.core (IamDialogPresenter, WebViewHolder$1) name without a package: the object the message page calls as "Android".
package app.core;

import android.webkit.WebView;

public class WebViewBridge {
    public WebView webView;
}
