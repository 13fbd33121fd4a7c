package com.dradatro.android.sixpack.s3.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.amazon.files.DownloadFile;

import app.core.VideoHelper;

/**
 * The videos of one exercise for the chosen trainer, the male or the female one: a zip on the
 * download server that holds the skin and the muscle video. state and downloadedSize are the
 * download service's report.
 */
public class VideoFile extends DownloadFile {
    public final int exerciseId;
    public final boolean isMale;
    public int state;
    public long downloadedSize;
    /** The file of the skin video to play, or null before it is stored. */
    public String path;
    public Uri skinVideoUri;
    public Uri defaultVideoUri;

    public VideoFile(int exerciseId, boolean isMale) {
        super(exerciseId + (isMale ? "_male" : "_female"), exerciseId + (isMale ? "_male" : "_female"),
                VideoHelper.VideoResolution.getS3VideoUri(exerciseId, isMale).toString(),
                VideoHelper.VideoResolution.getLocalVideoUri(exerciseId, isMale));
        this.exerciseId = exerciseId;
        this.isMale = isMale;
        findVideos();
    }

    protected VideoFile(Parcel source) {
        super(source);
        this.exerciseId = source.readInt();
        this.isMale = source.readInt() == 1;
        this.state = source.readInt();
        this.downloadedSize = source.readLong();
        findVideos();
    }

    private void findVideos() {
        skinVideoUri = VideoHelper.getVideoUri(this);
        defaultVideoUri = VideoHelper.getMuscleVideoUri(this);
        path = skinVideoUri != null ? skinVideoUri.getPath() : null;
    }

    public boolean isDownloaded() {
        return VideoHelper.getVideoUri(this) != null;
    }

    @Override
    public void markDownloaded() {
        super.markDownloaded();
        findVideos();
    }

    @Override
    public boolean shouldUnzip() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(exerciseId);
        dest.writeInt(isMale ? 1 : 0);
        dest.writeInt(state);
        dest.writeLong(downloadedSize);
    }

    public static final Parcelable.Creator<VideoFile> CREATOR = new Parcelable.Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel source) {
            return new VideoFile(source);
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
