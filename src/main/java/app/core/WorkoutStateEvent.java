package app.core;

/**
 * Whether a workout runs: 0 idle, 1 workout.
 */
public final class WorkoutStateEvent {
    public final int state;

    public WorkoutStateEvent(int state) {
        this.state = state;
    }
}
