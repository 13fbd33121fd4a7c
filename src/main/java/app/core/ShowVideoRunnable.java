/*
 * Makes the presentation's video view visible when run. WorkoutCastPresentation posts it on that
 * view after building its layout.
 */
package app.core;

import android.view.View;

final class ShowVideoRunnable implements Runnable {
    final WorkoutCastPresentation outer;

    ShowVideoRunnable(WorkoutCastPresentation workoutCastPresentation) {
        this.outer = workoutCastPresentation;
    }

    @Override
    public final void run() {
        // This runs 250 ms after onCreate.
        this.outer.videoView.setVisibility(View.VISIBLE);
    }
}
