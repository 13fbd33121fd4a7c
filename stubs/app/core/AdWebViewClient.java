// Stand-in for an internal of the Emarsys SDK's in-app messages (CRM service, not served), which the
// first commit's copies in app.core (IamDialogPresenter, WebViewHolder$1) name without a package: shows the message once its page has loaded.
package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    private final DisplayCallback listener;

    public AdWebViewClient(DisplayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.showDialog();
    }
}
