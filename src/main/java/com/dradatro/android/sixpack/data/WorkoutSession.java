/*
 * Holds one stored workout as plain fields with a getter and setter for each. Nothing checks or
 * links the values, so every field stays 0 until its setter runs.
 */
package com.dradatro.android.sixpack.data;

/**
 * A stored workout as the statistics read it back: when it ran, for how long, the day it trained
 * and the repetitions done.
 */
public class WorkoutSession {
    private int sessionId;
    private long startTime;
    private long endTime;
    /**
     * Stored apart from startTime and endTime, and no setter derives one from the others, so a
     * caller that changes the times must set this as well.
     */
    private long duration;
    private int feeling;
    private int trainingDayId;
    /**
     * Set on its own and not counted from any list of sets.
     */
    private int repetitions;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFeeling() {
        return feeling;
    }

    public void setFeeling(int feeling) {
        this.feeling = feeling;
    }

    public int getTrainingDayId() {
        return trainingDayId;
    }

    public void setTrainingDayId(int trainingDayId) {
        this.trainingDayId = trainingDayId;
    }

    public int getRepetitions() {
        return repetitions;
    }

    public void setRepetitions(int repetitions) {
        this.repetitions = repetitions;
    }
}
