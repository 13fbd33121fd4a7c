/*
 * On create it sets the layout, looks up the account manager, and wires four buttons to click
 * listeners that each receive this activity. It then shows the current SsoSession once through the
 * presenter. The presenter reads the SsoSession singleton on every call and never caches it, so
 * each showSession shows the values stored at that moment.
 */
package app.core;

import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

/**
 * The single sign-on screen for developers: the session's user, the device accounts of the
 * app's account type, and the login and multi-user screens.
 */
public class SsoSettingsActivity extends AppCompatActivity {

    final Presenter presenter = new Presenter();
    AccountManager accountManager;
    TextView accountsText;
    TextView sessionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_settings);
        accountManager = AccountManager.get(this);
        accountsText = findViewById(R.id.sso_settings_accounts);
        sessionText = findViewById(R.id.sso_settings_session);
        findViewById(R.id.sso_settings_login).setOnClickListener(new OpenLoginClickListener(this));
        findViewById(R.id.sso_settings_multi_user).setOnClickListener(new OpenMultiUserClickListener(this));
        findViewById(R.id.sso_settings_refresh).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.sso_settings_show_accounts).setOnClickListener(new ShowAccountsClickListener(this));
        presenter.showSession();
    }

    /** Shows the session, and fetches the user again from the backend. */
    final class Presenter {
        void refresh() {
            // Shows the stored session at once, then posts a redraw to the UI thread when the
            // backend fetch calls back. The success flag is not read, so the redraw happens
            // whatever the fetch returned.
            new SsoLogoutTask().fetchUserData(SsoSettingsActivity.this, success -> runOnUiThread(this::showSession));
            showSession();
        }

        void showSession() {
            SsoSession session = SsoSession.getInstance();
            // Each value is read through get() at call time, so the text follows the session as it
            // is now.
            sessionText.setText("User ID: " + session.userId.get() + "\nEmail: " + session.email.get()
                    + "\nLogin type: " + session.loginType.get() + "\nSigned in: " + session.isPaidUser());
        }
    }
}
