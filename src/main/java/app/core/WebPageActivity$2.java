/*
 * Intercepts WebView navigation to Play store links, hands them to IntentLauncher, and finishes
 * the activity. Every URL still returns false.
 */
package app.core;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageActivity$2 extends WebViewClient {

    final WebPageActivity activity;

    WebPageActivity$2(WebPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("market://")
                || url.startsWith("https://play.google.com")
                || url.startsWith("http://play.google.com"))) {
            // 导航到GooglePlay
            if (url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com")) {
                IntentLauncher.launch(activity, url, "com.android.vending");
            } else {
                IntentLauncher.launch(activity, url, null);
            }
            activity.finish();
        }

        // Returning false lets the WebView load every URL itself, including those just handed off.
        return false;
    }
}
