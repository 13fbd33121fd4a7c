/*
 * Hides the partner screen's progress bar while keeping its space, then has the activity refresh
 * its connection display; the fields are read when it runs.
 */
package com.dradatro.android.common.ui.activities;

import android.view.View;

/** Ends the progress and shows the current connection state. */
final class ConnectionChangedRunnable implements Runnable {
    private final PartnerSettingsActivity activity;

    ConnectionChangedRunnable(PartnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.updateConnectionState();
    }
}
