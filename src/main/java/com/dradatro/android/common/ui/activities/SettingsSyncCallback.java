package com.dradatro.android.common.ui.activities;

import app.core.ResultCallback2;

/** The server's answer to the settings sync; either way the screen shows the state it now has. */
final class SettingsSyncCallback implements ResultCallback2 {
    private final PartnerSettingsActivity activity;

    SettingsSyncCallback(PartnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        activity.onConnectionChanged();
    }

    @Override
    public void onError(int statusCode, Exception exception, String errorMessage) {
        activity.showErrorMessage(statusCode, statusCode <= 0, false);
        activity.onConnectionChanged();
    }
}
