package com.dradatro.android.common.ui.activities;

import com.jalrino.android.api.OnFailureListener;

import org.json.JSONObject;

/**
 * The partner refused access, or could not be reached ("exception occured" is the partner API's
 * network error): the diary stays unconnected and the screen says why.
 */
final class DiaryAuthorizeErrorListener implements OnFailureListener {
    private final PartnerSettingsActivity activity;

    DiaryAuthorizeErrorListener(PartnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(JSONObject response) {
        activity.setJalriNoDisconnected();
        boolean connectionError = "exception occured".equals(response.optString("error"));
        activity.showErrorMessage(-7, connectionError, connectionError);
        activity.onConnectionChanged();
    }
}
