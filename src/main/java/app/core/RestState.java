/*
 * A step that does nothing. Every callback is empty, it never reports itself ready to run, and it
 * adds no remaining time. A RestState in a plan therefore changes neither the view nor the
 * tracker.
 */
package app.core;

import android.view.View;

public final class RestState extends WorkoutStep {

    @Override
    public boolean isReadyToRun(WorkoutController controller) {
        return false;
    }

    @Override
    public void activate(WorkoutController controller) {
        // No-Op
    }

    @Override
    public void deactivate(WorkoutController controller) {
        // No-Op
    }

    @Override
    public void detach(WorkoutController controller) {
        // No-Op
    }

    @Override
    public void onClick(View view) {
        // No-Op
    }

    @Override
    public void start(WorkoutController controller) {
        // No-Op
    }

    @Override
    public void leave(WorkoutController controller) {
        // No-Op
    }

    @Override
    public int getRemainingTime(WorkoutController controller) {
        // Contributes nothing to the plan's remaining time.
        return 0;
    }

    @Override
    public void reset(WorkoutController controller) {
        // No-Op
    }

}
