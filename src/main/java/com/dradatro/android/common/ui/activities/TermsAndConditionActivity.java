/*
 * Shows the terms and conditions page from the configured URL in a web view. Accepting records the
 * acceptance in the configuration, opens the configured main activity and finishes this screen.
 * The back key first steps back through the web view's history, and on stop the accepted flag goes
 * to the lifecycle helper.
 */
package com.dradatro.android.common.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dradatro.android.common.AppConfig;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.NavigationHelper;
import com.dradatro.android.common.util.lifecycle.AppLifecycleHelper;

public class TermsAndConditionActivity extends DradatroBaseFragmentActivity {
    private WebView webView;
    /**
     * Stays false until onAccept runs, so leaving by any other route reports false in onStop.
     */
    private boolean accepted = false;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        this.webView = (WebView) findViewById(R.id.terms_and_condition_webview);
        this.webView.setWebViewClient(new TermsWebViewClient(this));
        this.webView.loadUrl(AppConfig.getInstance().getConfiguration().getTermsAndConditionsUrl());
    }

    public void onAccept(View v) {


        AppConfig.getInstance().getConfiguration().setTermsAccepted(true);
        Class mainActivity = AppConfig.getInstance().getConfiguration().getMainActivityClass();

        if (NavigationHelper.shouldUseCustomStart(this)) {
            NavigationHelper.startActivity(this, mainActivity, true);
        } else {
            Intent intent = new Intent(this, mainActivity);
            // CLEAR_TOP closes any activities above an existing main activity in the task instead
            // of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Set before finish so that the onStop that follows finishing reports the acceptance.
        this.accepted = true;

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean returnValue;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back pages through the web view's history first; only with no history left does
                // the default handling leave the screen.
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    returnValue = true;
                } else {
                    returnValue = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                returnValue = super.onKeyDown(keyCode, event);
                break;
        }

        return returnValue;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLifecycleHelper.getInstance().onActivityStop(this.accepted);
    }
}
