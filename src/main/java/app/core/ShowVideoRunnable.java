package app.core;

final class ShowVideoRunnable implements Runnable {
    final WorkoutCastPresentation outer;

    ShowVideoRunnable(WorkoutCastPresentation workoutCastPresentation) {
        this.outer = workoutCastPresentation;
    }

    @Override
    public final void run() {
        // 0 is VISIBLE. This runs 250 ms after onCreate.
        this.outer.videoView.setVisibility(0);
    }
}
