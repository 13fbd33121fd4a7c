/*
 * Shows a long toast on the partner screen with the string resource whose id was fixed when the
 * runnable was built.
 */
package com.dradatro.android.common.ui.activities;

import android.widget.Toast;

/** Shows an error of the partner screen. */
final class ErrorMessageRunnable implements Runnable {
    private final PartnerSettingsActivity activity;
    private final int messageId;

    ErrorMessageRunnable(PartnerSettingsActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
    }
}
