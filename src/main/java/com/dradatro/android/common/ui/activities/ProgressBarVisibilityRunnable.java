/*
 * Holds the bar and the wanted visibility, so the change can be posted and applied later on the
 * screen's thread.
 */
package com.dradatro.android.common.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

/** Shows or hides the partner screen's progress bar; hidden, it keeps its space. */
final class ProgressBarVisibilityRunnable implements Runnable {
    private final PartnerSettingsActivity activity;
    private final ProgressBar progressBar;
    private final boolean enabled;

    ProgressBarVisibilityRunnable(PartnerSettingsActivity activity, ProgressBar progressBar, boolean enabled) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, so a late run does not touch a screen that is
        // closing.
        if (!activity.isFinishing()) {
            progressBar.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
