/*
 * Shows the progress indicator while a page loads or a code exchange runs, and hides it only when
 * the page reaches 100 with no exchange in progress.
 */
package app.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
    final DocomoConnection connection;

    WebProgressClient(DocomoConnection loginActivity) {
        this.connection = loginActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (i == 100 && !this.connection.inProgress.get()) {
            this.connection.showProgress(false);
        } else {
            this.connection.showProgress(true);
        }
    }
}
