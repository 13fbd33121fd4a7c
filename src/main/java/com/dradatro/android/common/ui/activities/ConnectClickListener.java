package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.view.View;

import app.core.LoginActivity;
import app.core.SsoSession;

/**
 * The connect row: a signed-in user connects the diary or, when connected, disconnects it; a
 * signed-out user is sent to the login first.
 */
final class ConnectClickListener implements View.OnClickListener {
    private final PartnerSettingsActivity activity;

    ConnectClickListener(PartnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!SsoSession.getInstance().isPaidUser()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // enabled again once the state is refreshed
        activity.connectLayout.setEnabled(false);
        activity.showProgress(activity.progressBar, true);
        if (activity.isJalriNoConnected()) {
            activity.setJalriNoDisconnected();
            activity.syncSettings();
        } else {
            activity.connectDiary();
        }
    }
}
