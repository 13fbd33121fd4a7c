package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.dradatro.android.sixpack.lite.R;

import org.scribe.model.OAuthConfig;
import org.scribe.model.SignatureType;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Docomo sign-in page. It ends with a login result for the login screen: 1 signed in (with
 * the extras docomoProfile, accessToken and refreshToken), 2 failed, 3 cancelled.
 */
public class DocomoConnection extends AppCompatActivity {

    /** The Docomo account that signed in. */
    public static final class DocomoProfile implements Serializable {
        public String accessToken;
        public String email;
    }

    /** The outcome of exchanging the authorization code for tokens. */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    /** True while the code exchange runs, so page progress does not hide the progress view. */
    public final AtomicBoolean inProgress = new AtomicBoolean(false);
    private final Intent loginResult = new Intent();
    WebView webView;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docomo_connection);
        webView = findViewById(R.id.docomo_connection_web);
        progress = findViewById(R.id.docomo_connection_progress);
        webView.setWebViewClient(new WebNavigationClient(this));
        // cancelled unless the sign-in completes
        setLoginResult(3);
        webView.loadUrl(new DocomoOAuthConfig().getAuthorizationUrl(new OAuthConfig(DocomoOAuthConfig.apiKey,
                DocomoOAuthConfig.apiSecret, DocomoOAuthConfig.callbackUrl, SignatureType.Header, DocomoOAuthConfig.scope, null)));
    }

    public void setLoginResult(int result) {
        setResult(result, loginResult);
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show || inProgress.get() ? View.VISIBLE : View.GONE);
    }

    /** Trades the code for the tokens and reads the account's profile, off the main thread. */
    public void exchangeAuthCode(final String code, final ResultCallback callback) {
        new Thread(() -> {
            DocomoAuth.DocomoResponse tokens = DocomoAuth.requestAccessToken(code);
            String accessToken = tokens != null && tokens.code == 200 ? DocomoAuth.getAccessToken(tokens.body) : null;
            DocomoAuth.DocomoResponse profile = DocomoAuth.fetchUserProfile(accessToken);
            final boolean signedIn = profile != null && profile.code == 200;
            if (signedIn) {
                DocomoProfile docomoProfile = new DocomoProfile();
                docomoProfile.accessToken = accessToken;
                docomoProfile.email = DocomoAuth.getMailAddress(profile.body);
                loginResult.putExtra("docomoProfile", docomoProfile).putExtra("accessToken", accessToken)
                        .putExtra("refreshToken", DocomoAuth.getRefreshToken(tokens.body));
            }
            runOnUiThread(() -> {
                if (signedIn) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
