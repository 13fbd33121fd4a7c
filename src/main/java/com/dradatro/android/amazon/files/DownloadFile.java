package com.dradatro.android.amazon.files;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A file to download: its key in the download queue, the name shown while it loads, its path on
 * the download server and where it is stored. progress is the percentage while it is queued or
 * loading, and -1 otherwise.
 */
public class DownloadFile implements Parcelable {
    public String key;
    public String fileName;
    public String remotePath;
    public Uri localPath;
    public int progress = -1;

    public static final Parcelable.Creator<DownloadFile> CREATOR = new Parcelable.Creator<DownloadFile>() {
        @Override
        public DownloadFile createFromParcel(Parcel source) {
            return new DownloadFile(source);
        }

        @Override
        public DownloadFile[] newArray(int size) {
            return new DownloadFile[size];
        }
    };

    protected DownloadFile() {
    }

    public DownloadFile(String key, String fileName, String remotePath, Uri localPath) {
        this.key = key;
        this.fileName = fileName;
        this.remotePath = remotePath;
        this.localPath = localPath;
    }

    protected DownloadFile(Parcel source) {
        this.key = source.readString();
        this.fileName = source.readString();
        this.remotePath = source.readString();
        this.localPath = (Uri) source.readValue(Uri.class.getClassLoader());
        this.progress = source.readInt();
    }

    public DownloadFile(DownloadFile file) {
        this(file.key, file.fileName, file.remotePath, file.localPath);
        this.progress = file.progress;
    }

    /** The file is stored: it no longer counts as loading. */
    public void markDownloaded() {
        progress = -1;
    }

    /** Whether the stored file is an archive to unpack. */
    public boolean shouldUnzip() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadFile file = (DownloadFile) o;
        return progress == file.progress && TextUtils.equals(key, file.key) && TextUtils.equals(remotePath, file.remotePath)
                && (localPath == null ? file.localPath == null : localPath.equals(file.localPath));
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DownloadFile [key=" + key + ", progress=" + progress + ", remotePath=" + remotePath + ", localPath=" + localPath + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(fileName);
        dest.writeString(remotePath);
        dest.writeValue(localPath);
        dest.writeInt(progress);
    }

    /**
     * Subclasses override this so a copy keeps its runtime type.
     */
    public DownloadFile copy() {
        return new DownloadFile(this);
    }
}
