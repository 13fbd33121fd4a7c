package app.core;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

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

    public void setLoginResult(int result) {
        setResult(result, loginResult);
    }

    public void showProgress(boolean show) {
    }

    /** Without a connection to Docomo's token service the exchange fails. */
    public void exchangeAuthCode(String code, ResultCallback callback) {
        callback.onFailure();
    }
}
