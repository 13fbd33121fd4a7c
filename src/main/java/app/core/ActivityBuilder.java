/*
 * Builder fields are set by the caller, then build() packs them into extras under "title", "url",
 * "accessToken" and "useSession". onCreate reads those same keys back, so a key renamed in one
 * place must be renamed in the other. The page is shown in a WebView the activity creates itself.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;

/**
 * An in-app web page: its Builder makes the intent that opens a URL here, under a title, with the
 * user's token as bearer when useSession is set.
 */
public class ActivityBuilder extends AppCompatActivity {

    public static final class Builder {
        private final Context context;
        public String title;
        public String url;
        public String accessToken;
        public boolean useSession;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent build() {
            return new Intent(context, ActivityBuilder.class)
                    .putExtra("title", title)
                    .putExtra("url", url)
                    .putExtra("accessToken", accessToken)
                    .putExtra("useSession", useSession);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String token = intent.getStringExtra("accessToken");
        // The Authorization header is added only when useSession is true and a token was passed;
        // if either is missing, the URL loads with no extra headers.
        if (intent.getBooleanExtra("useSession", false) && token != null) {
            webView.loadUrl(intent.getStringExtra("url"), Collections.singletonMap("Authorization", "Bearer " + token));
        } else {
            webView.loadUrl(intent.getStringExtra("url"));
        }
    }
}
