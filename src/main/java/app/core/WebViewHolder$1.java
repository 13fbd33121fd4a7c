/*
 * Runnable that builds the shared WebView in the application context, wires it to a JavaScript
 * bridge and a page client, and then loads an HTML string into it. The constructor sets every
 * field that run reads.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.webkit.WebView;

public final class WebViewHolder$1 implements Runnable {

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public final void run() {
        Application application = AppContext.INSTANCE.application;
        WebViewHolder.sharedWebView = new WebView(application);
        // The bridge keeps a reference to the new view, and the same view also replaces the static
        // WebViewHolder.sharedWebView for every reader of that field.
        this.bridge.webView = WebViewHolder.sharedWebView;
        WebViewHolder.sharedWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge through a global object named Android.
        WebViewHolder.sharedWebView.addJavascriptInterface(this.bridge, "Android");
        // A color of 0 is fully transparent ARGB. The HTML loads last, after settings, bridge and
        // client are in place.
        WebViewHolder.sharedWebView.setBackgroundColor(0);
        WebViewHolder.sharedWebView.setWebViewClient(new AdWebViewClient(this.listener));
        WebViewHolder.sharedWebView.loadData(this.data, "text/html", "UTF-8");
    }

    final WebViewHolder holder;
    final DisplayCallback listener;
    final WebViewBridge bridge;
    final String data;

    public WebViewHolder$1(WebViewHolder holder, WebViewBridge bridge, DisplayCallback listener, String data) {
        this.bridge = bridge;
        this.listener = listener;
        this.data = data;
        this.holder = holder;
    }
}
