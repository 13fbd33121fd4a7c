/*
 * Holds one static WebView shared across the process, which WebViewHolder$1 assigns when it runs.
 */
package app.core;

import android.webkit.WebView;

public final class WebViewHolder {
    public static WebView sharedWebView;
}
