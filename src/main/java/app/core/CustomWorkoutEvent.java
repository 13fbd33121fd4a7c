/*
 * Builds a hidden entry for a finished custom workout, storing its name, exercise count and
 * duration as extras under fixed keys.
 */
package app.core;

public final class CustomWorkoutEvent extends EntryData {
    public CustomWorkoutEvent(int exercises, String workoutName, int duration) {
        super("Sixpack.workout.custom", EventCategory.SIXPACK);
        this.extras.put("customWorkoutName", workoutName);
        this.extras.put("exercises", Integer.valueOf(exercises));
        this.extras.put("duration", Integer.valueOf(duration));
        this.imageUrl = "activity";
        this.isVisible = false;
    }
}
