/*
 * Intercepts page loads in the login WebView and turns auth callback URLs into results on the
 * connection activity.
 */
package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebNavigationClient extends WebViewClient {
    final DocomoConnection connection;

    WebNavigationClient(DocomoConnection loginActivity) {
        this.connection = loginActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Once the activity is finishing, every navigation is blocked.
        if (this.connection.isFinishing()) {
            return true;
        }

        DocomoAuth.AuthResult result = DocomoAuth.parseAuthCallback(url);
        // Status 0 lets the WebView load the URL normally. Status 2 records login result 3 and
        // closes the activity. Status 1 shows progress, marks an exchange as in progress and
        // trades the code, with WebNavigationResultCallback handling the result. Any other status
        // blocks the load and does nothing more.
        if (result.status == 0) {
            return super.shouldOverrideUrlLoading(webView, url);
        } else if (result.status == 2) {
            this.connection.setLoginResult(3);
            this.connection.showProgress(false);
            this.connection.finish();
            return true;
        } else if (result.status == 1) {
            String code = result.code;
            this.connection.showProgress(true);
            this.connection.inProgress.set(true);
            this.connection.exchangeAuthCode(code, new WebNavigationResultCallback(this));
        }
        return true;
    }
}
