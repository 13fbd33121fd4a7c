/*
 * Builds a hidden entry for a training plan workout, storing level, day, exercise count and
 * duration as extras, plus the activity image key.
 */
package app.core;

public final class TrainingPlanEvent extends EntryData {
    public TrainingPlanEvent(int level, int day, int exercises, int duration) {
        super("Sixpack.workout.trainingPlan", EventCategory.SIXPACK);
        this.extras.put("level", Integer.valueOf(level));
        this.extras.put("day", Integer.valueOf(day));
        this.extras.put("exercises", Integer.valueOf(exercises));
        this.extras.put("duration", Integer.valueOf(duration));
        this.imageUrl = "activity";
        this.isVisible = false;
    }
}
