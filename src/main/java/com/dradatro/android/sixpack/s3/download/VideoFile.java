package com.dradatro.android.sixpack.s3.download;

/**
 * The videos of one exercise for the chosen trainer: the male or the female one.
 */
public class VideoFile {
    public final int exerciseId;
    public final boolean isMale;

    public VideoFile(int exerciseId, boolean isMale) {
        this.exerciseId = exerciseId;
        this.isMale = isMale;
    }
}
