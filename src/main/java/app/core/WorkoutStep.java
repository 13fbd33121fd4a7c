package app.core;

import android.view.View;

/**
 * Lifecycle as driven by WorkoutController: activate, then reset only on a fresh entry, then
 * start. Leaving calls leave, then deactivate. Queuing another step calls detach and deactivate,
 * and the step is later resumed by start without reset.
 */
public abstract class WorkoutStep implements View.OnClickListener
{

    /** Called when the step is detached (i.e. interrupted before being left) */
    public abstract void detach(WorkoutController state);

    /** Called when step is to be left. */
    public abstract void leave(WorkoutController state);

    /** Called when the step is entered, before it is started */
    public abstract void activate(WorkoutController state);

    /** Called when the exercise should be reset entirely and set up for the first run */
    public abstract void reset(WorkoutController state);

    /** Called when the step is started */
    public abstract void start(WorkoutController state);

    /** Called when the view is to be disposed shortly */
    public abstract void deactivate(WorkoutController state);

    /**
     * Called in order to check whether this step should be run at all
     * @param state The controller for which this step is to be run
     * @return Whether this step can be run
     */
    public abstract boolean isReadyToRun(WorkoutController state);

    /**
     * Computes the time left for this step
     *
     * @param state The controller of this step
     * @return The time left in milliseconds
     */
    public abstract int getRemainingTime(WorkoutController state);
}
