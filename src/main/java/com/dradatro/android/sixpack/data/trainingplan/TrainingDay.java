package com.dradatro.android.sixpack.data.trainingplan;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a training plan level, or a custom workout, with its sets in order. The pause is the
 * number of days until the next day is due.
 */
public class TrainingDay {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private int trainingDayId;
    private int trainingPlanId;
    private int dayInLevel;
    private int level;
    private String name;
    private boolean customWorkout;
    private int pause;
    private long dateCompleted;
    private long dateToDo = -1;
    private final List<TrainingSet> trainingSets = new ArrayList<>();

    public int getTrainingDayId() {
        return trainingDayId;
    }

    public void setTrainingDayId(int trainingDayId) {
        this.trainingDayId = trainingDayId;
    }

    public int getTrainingPlanId() {
        return trainingPlanId;
    }

    public void setTrainingPlanId(int trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public int getDayInLevel() {
        return dayInLevel;
    }

    public void setDayInLevel(int dayInLevel) {
        this.dayInLevel = dayInLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustomWorkout() {
        return customWorkout;
    }

    public void setCustomWorkout(boolean customWorkout) {
        this.customWorkout = customWorkout;
    }

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public long getPauseInMilliseconds() {
        return pause * DAY_MILLIS;
    }

    /** When the day was last completed, 0 when never. */
    public long getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(long dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    /** When the day is due, -1 when no date is planned. */
    public long getDateToDo() {
        return dateToDo;
    }

    public void setDateToDo(long dateToDo) {
        this.dateToDo = dateToDo;
    }

    public List<TrainingSet> getTrainingSets() {
        return trainingSets;
    }

    public int getTrainingSetCount() {
        return trainingSets.size();
    }

    public void addTrainingSet(TrainingSet set) {
        trainingSets.add(set);
    }

    public void removeTrainingSet(TrainingSet set) {
        trainingSets.remove(set);
    }

    /**
     * The milliseconds that the day's repetitions and the pauses between its sets take, as the
     * workout plays them: no pause after the last set, and the extra mile not counted.
     */
    public int getTrainingDayDuration() {
        int duration = 0;
        int pauses = 0;
        for (TrainingSet set : trainingSets) {
            if (set.isExtramileSet()) {
                continue;
            }
            int repetitionMillis = set.getExercise() == null ? 0 : set.getExercise().getDuration();
            duration += set.getSets() * set.getRepetitions() * repetitionMillis;
            pauses = set.getPause();
            duration += set.getSets() * pauses;
        }
        return duration - pauses;
    }
}
