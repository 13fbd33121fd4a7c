package com.dradatro.android.common.ui.activities;

import com.jalrino.android.api.OnSuccessListener;

import org.json.JSONObject;

/** The partner granted access to the diary: the connection is stored and sent to the server. */
final class DiaryAuthorizeListener implements OnSuccessListener {
    private final PartnerSettingsActivity activity;

    DiaryAuthorizeListener(PartnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject response) {
        activity.setJalriNoConnected();
        activity.syncSettings();
    }
}
