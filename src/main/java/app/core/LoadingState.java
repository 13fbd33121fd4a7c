package app.core;

import android.view.View;

/**
 * A step that holds the workout while a newly attached view is set up; the workout moves on from
 * it at once.
 */
public final class LoadingState extends WorkoutStep {
    @Override
    public void detach(WorkoutController state) {
    }

    @Override
    public void leave(WorkoutController state) {
    }

    @Override
    public void activate(WorkoutController state) {
    }

    @Override
    public void reset(WorkoutController state) {
    }

    @Override
    public void start(WorkoutController state) {
    }

    @Override
    public void deactivate(WorkoutController state) {
    }

    @Override
    public boolean isReadyToRun(WorkoutController state) {
        return false;
    }

    @Override
    public int getRemainingTime(WorkoutController state) {
        return 0;
    }

    @Override
    public void onClick(View view) {
    }
}
