package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrino.android.api.MFPImpl;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.webservice.Webservice;

import app.core.SsoSession;

/**
 * Screen for connecting the user's account to JalriNo. The connection flag lives in the
 * shared user settings view model.
 */
public class PartnerSettingsActivity extends MFPImpl {
    LinearLayout connectLayout;
    private TextView titleView;
    private TextView summaryView;
    ProgressBar progressBar;

    @Override
    @SuppressWarnings("PMD.CallSuperLast")
    public void onCreate(Bundle savedInstanceState) {
        this.setUrlSchemeSuffix("dradatro");
        super.onCreate(savedInstanceState);
        this.setTitle("");
        this.setContentView(R.layout.activity_partner_settings);
        // Views are bound before listeners are set and state is updated, because both use these
        // fields.
        this.bindViews();
        this.setupListeners();
        // Also refreshed in onResume, so the text follows changes made while the screen was
        // hidden.
        this.updateConnectionState();
    }

    /*
        Binds all views of the layout to the members
    */
    private void bindViews() {
        this.titleView = (TextView) this.findViewById(R.id.partner_settings_title);
        this.connectLayout = (LinearLayout) this.findViewById(R.id.partner_settings_connect);
        this.summaryView = (TextView) this.findViewById(R.id.partner_settings_summary);
        this.progressBar = (ProgressBar) this.findViewById(R.id.partner_settings_progress);
    }

    /*
        Enables or disables the progress bar
    */
    final void showProgress(ProgressBar progressBar, boolean enabled) {
        // View changes must run on the main thread, and callers may be on other threads.
        runOnUiThread(new ProgressBarVisibilityRunnable(this, progressBar, enabled));
    }

    /*
        Adds OnClickListener for every needed view of the layout
    */
    private void setupListeners() {
        this.connectLayout.setOnClickListener(new ConnectClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.updateConnectionState();
    }

    /*
        Sets the title and the summary depending on the connection state
    */
    void updateConnectionState() {
        // A logged-out user always sees the login prompt, whatever the connection flag says.
        if (SsoSession.getInstance().isPaidUser()) {
            if (this.isJalriNoConnected()) {
                this.titleView.setText(R.string.partner_mfp_connected_title);
                this.summaryView.setText(R.string.partner_mfp_connected_summary);
            } else {
                this.titleView.setText(R.string.partner_mfp_disconnected_title);
                this.summaryView.setText(R.string.partner_mfp_disconnected_summary);
            }
        } else {
            this.titleView.setText(R.string.partner_login_required_title);
            this.summaryView.setText(R.string.partner_login_required_summary);
        }

        // Re-enabled after every refresh, in every state.
        this.connectLayout.setEnabled(true);
    }

    /*
        Requests access to the jalriNo diary
     */
    final void connectDiary() {
        this.authorizeWithScope("diary", new DiaryAuthorizeListener(this), new DiaryAuthorizeErrorListener(this));
    }


    /*
        Runs the connection change handling on the UI thread
    */
    final void onConnectionChanged() {
        // Posted to the main thread because the handling touches views.
        runOnUiThread(new ConnectionChangedRunnable(this));
    }

    /*
        Updates all settings that must be synchronized on connecting or disconnecting
    */
    final void syncSettings() {
        Webservice.syncUserSettings(new SettingsSyncCallback(this));
    }

    /**
     * When connectionError is true, errorCode is ignored. Codes not listed in the switch fall back
     * to the unknown-error text.
     */
    final void showErrorMessage(int errorCode, boolean connectionError, boolean connectionGoneWrong) {
        int errorMessage;

        if (connectionError) {
            if (connectionGoneWrong) {
                errorMessage = R.string.partner_connection_error;
            } else {
                errorMessage = R.string.partner_connection_failed;
            }
        } else {
            switch (errorCode) {
                case -500:
                    errorMessage = R.string.partner_login_cancelled;
                    break;
                case -7:
                case 402:
                    errorMessage = R.string.partner_authentication_failed;
                    break;
                case 400:
                    errorMessage = R.string.partner_connection_failed;
                    break;
                default:
                    errorMessage = R.string.partner_unknown_error;
                    break;
            }
        }

        if (errorMessage != Integer.MIN_VALUE) {
            runOnUiThread(new ErrorMessageRunnable(this, errorMessage));
        }
    }

    /*
        Sets the value of the connection to jalriNo connected
    */
    final void setJalriNoConnected() {
        // Writes to the shared view model, so anything else reading the flag sees the change.
        SsoSession.getInstance().jalriNoConnected.set(true);
    }

    /*
        Sets the value of the connection to jalriNo disconnected
    */
    final void setJalriNoDisconnected() {
        SsoSession.getInstance().jalriNoConnected.set(false);
    }

    /*
        Returns if the user is connected with jalriNo
    */
    final boolean isJalriNoConnected() {
        return SsoSession.getInstance().jalriNoConnected.get();
    }
}
