/*
 * Chrome client that finishes its activity once the page reports a load progress of 100, unless
 * the activity is already finishing.
 */
package app.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebPageActivity$1 extends WebChromeClient {

    final WebPageActivity activity;

    WebPageActivity$1(WebPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The isFinishing check avoids calling finish again if progress 100 is reported more than
        // once.
        if (newProgress == 100 && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
