package app.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * The app's web page for a link ("url"): it follows the link's redirects, hands store links to the
 * store and closes once the page has loaded.
 */
public class WebPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebPageActivity$1(this));
        WebPageActivity$2 client = new WebPageActivity$2(this);
        webView.setWebViewClient(client);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // the view's own load asks no client, so a store address is handed to the store here
        client.shouldOverrideUrlLoading(webView, url);
        if (!isFinishing()) {
            webView.loadUrl(url);
        }
    }
}
