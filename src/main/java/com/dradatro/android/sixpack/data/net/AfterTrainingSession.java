/*
 * Collects a finished workout as mutable fields, plus a growing list of per-set ExerciseData.
 * Callers fill it through the setters and addExerciseData, and read it back through the getters.
 * Nothing checks the values against each other: duration, pause and the start and end times are
 * each set on their own. Every number stays 0, every flag false and the note null until a setter
 * runs.
 */
package com.dradatro.android.sixpack.data.net;

import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished workout as it is stored and uploaded: its times in milliseconds, the day it trained,
 * the results, and one ExerciseData per set done.
 */
public class AfterTrainingSession {
    private long startTime;
    private long endTime;
    private long duration;
    /**
     * Pause time of the session in milliseconds, kept apart from duration, so whether duration
     * includes it depends on the caller.
     */
    private long pauseIsMillis;
    private int calories;
    private int avgPulse;
    private int totalRepetitions;
    private long userId;
    private int trainingDayId;
    private int feeling;
    private String note;
    /**
     * Independent of extramileComplete: either flag can be true while the other is false.
     */
    private boolean completed;
    private boolean extramileComplete;
    private boolean hrAvailable;
    private boolean online;
    /**
     * Stays 0 until a caller records an upload time, so 0 is the state before any upload is
     * recorded.
     */
    private long uploadedAt;
    /**
     * Created once with the session and never replaced. Entries only come in through
     * addExerciseData or the list that getExerciseData returns.
     */
    private final List<ExerciseData> exerciseData = new ArrayList<>();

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

    public long getPauseIsMillis() {
        return pauseIsMillis;
    }

    public void setPauseIsMillis(long pauseIsMillis) {
        this.pauseIsMillis = pauseIsMillis;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getAvgPulse() {
        return avgPulse;
    }

    public void setAvgPulse(int avgPulse) {
        this.avgPulse = avgPulse;
    }

    public int getTotalRepetitions() {
        return totalRepetitions;
    }

    public void setTotalRepetitions(int totalRepetitions) {
        this.totalRepetitions = totalRepetitions;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTrainingDayId() {
        return trainingDayId;
    }

    public void setTrainingDayId(int trainingDayId) {
        this.trainingDayId = trainingDayId;
    }

    public int getFeeling() {
        return feeling;
    }

    public void setFeeling(int feeling) {
        this.feeling = feeling;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isExtramileComplete() {
        return extramileComplete;
    }

    public void setExtramileComplete(boolean extramileComplete) {
        this.extramileComplete = extramileComplete;
    }

    public boolean isHrAvailable() {
        return hrAvailable;
    }

    public void setHrAvailable(boolean hrAvailable) {
        this.hrAvailable = hrAvailable;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(long uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    /**
     * Returns the session's own list, not a copy, so adding or removing through it changes this
     * session.
     */
    public List<ExerciseData> getExerciseData() {
        return exerciseData;
    }

    /**
     * Appends in call order. The list keeps duplicates and accepts null, so each call adds one
     * entry.
     */
    public void addExerciseData(ExerciseData data) {
        exerciseData.add(data);
    }
}
