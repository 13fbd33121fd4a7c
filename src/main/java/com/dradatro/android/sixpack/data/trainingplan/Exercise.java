package com.dradatro.android.sixpack.data.trainingplan;

import com.dradatro.android.sixpack.s3.download.VideoFile;

import app.core.PreferenceHolder;
import app.core.WorkoutPreferences;

/**
 * One exercise of the catalogue: its number, name, difficulty and how long one repetition takes.
 */
public class Exercise {
    private int id;
    private String name;
    private int difficulty;
    /** Milliseconds per repetition. */
    private int duration;
    private boolean favorite;
    private VideoFile videoFile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** The videos of this exercise for the chosen trainer, the male or the female one. */
    public VideoFile getVideoFile() {
        if (videoFile == null) {
            if (PreferenceHolder.workoutPreferences == null) {
                PreferenceHolder.workoutPreferences = new WorkoutPreferences();
            }
            videoFile = new VideoFile(id, PreferenceHolder.workoutPreferences.trainingAvatar.get());
        }
        return videoFile;
    }

    public void setVideoFile(VideoFile videoFile) {
        this.videoFile = videoFile;
    }
}
