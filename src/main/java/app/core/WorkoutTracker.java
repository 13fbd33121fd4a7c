package app.core;

import com.dradatro.android.sixpack.data.net.AfterTrainingSession;

import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;

/**
 * Records a running workout: the session with one entry per exercise, the exercise being done,
 * and the times. tracking is true from the first exercise on.
 */
public final class WorkoutTracker {
    public final AfterTrainingSession session = new AfterTrainingSession();
    public ExerciseData currentExercise;
    /** When the current exercise, or the pause, began. */
    public long startTime;
    /** The paused time so far, in milliseconds. */
    public long pauseTime;
    /** When the durations were last brought up to date. */
    public long timestamp;
    public boolean tracking;

    public WorkoutTracker(int trainingDayId) {
        session.setTrainingDayId(trainingDayId);
    }

    /** Gives the current exercise its duration so far, in milliseconds as the session's times. */
    public void updateDuration() {
        timestamp = System.currentTimeMillis();
        if (currentExercise != null) {
            currentExercise.setDuration((int) (timestamp - currentExercise.getTimestamp()));
        }
    }

    /** Closes the current exercise with its final duration. */
    public void saveCurrentExercise() {
        updateDuration();
    }

    /**
     * A step between exercises begins: the time since the last start counts as pause, and the
     * timing starts anew. The exercises recorded so far stay.
     */
    public void resetTracking() {
        if (tracking) {
            long now = System.currentTimeMillis();
            pauseTime += now - startTime;
            startTime = now;
        }
    }
}
