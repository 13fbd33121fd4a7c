/*
 * Holds one exercise slot of a training day as mutable fields. The exercise object and its number
 * are kept side by side. copy makes an independent holder whose counts can change without touching
 * the original.
 */
package com.dradatro.android.sixpack.data.trainingplan;

/**
 * One exercise of a training day: how many sets of how many repetitions, and the pause after each
 * set in milliseconds.
 */
public class TrainingSet {
    private int setId;
    private int exerciseNumber;
    private Exercise exercise;
    private int repetitions;
    private int sets;
    /**
     * Multiplied by sets in the day's duration, so 3 sets with a pause of 1000 add 3000
     * milliseconds.
     */
    private int pause;
    private int exerciseOrder;
    /**
     * When true, the day's duration leaves this set out completely.
     */
    private boolean extramileSet;

    /** A copy that shares the exercise. */
    public TrainingSet copy() {
        // Copies the fields one by one, so any new field must be added here too, or copies
        // silently lose it.
        TrainingSet copy = new TrainingSet();
        copy.setId = setId;
        copy.exerciseNumber = exerciseNumber;
        // Assigns the same reference, so changes made to the Exercise are seen through both sets.
        copy.exercise = exercise;
        copy.repetitions = repetitions;
        copy.sets = sets;
        copy.pause = pause;
        copy.exerciseOrder = exerciseOrder;
        copy.extramileSet = extramileSet;
        return copy;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public int getExerciseNumber() {
        return exerciseNumber;
    }

    /**
     * Changes only the number and leaves exercise as it is, so after this call the two can
     * disagree.
     */
    public void setExerciseNumber(int exerciseNumber) {
        this.exerciseNumber = exerciseNumber;
    }

    public Exercise getExercise() {
        return exercise;
    }

    /** Also takes over the exercise's number. */
    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
        // A null exercise throws NullPointerException here, after the field has already been
        // assigned.
        this.exerciseNumber = exercise.getId();
    }

    public int getRepetitions() {
        return repetitions;
    }

    public void setRepetitions(int repetitions) {
        this.repetitions = repetitions;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public int getExerciseOrder() {
        return exerciseOrder;
    }

    public void setExerciseOrder(int exerciseOrder) {
        this.exerciseOrder = exerciseOrder;
    }

    public boolean isExtramileSet() {
        return extramileSet;
    }

    public void setExtramileSet(boolean extramileSet) {
        this.extramileSet = extramileSet;
    }
}
