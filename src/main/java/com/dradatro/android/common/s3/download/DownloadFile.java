package com.dradatro.android.common.s3.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of one download. writeToParcel and the Parcel constructor must keep the same
 * field order: progress, downloadUri, localUri.
 */
public class DownloadFile implements Parcelable {

    /**
     * Stays -1 until setDownloadProgress is called.
     */
    private int downloadProgress = -1;
    private Uri downloadUri;
    private Uri localUri;

    public static final Parcelable.Creator<DownloadFile> CREATOR = new DownloadFileCreator();

    protected DownloadFile() { }

    protected DownloadFile(Parcel source) {
        this.downloadProgress = source.readInt();
        downloadUri = (Uri) source.readValue(null);
        localUri = (Uri) source.readValue(null);
    }

    /**
     * Shares the Uri references. android.net.Uri is immutable, so the copies stay independent.
     */
    public DownloadFile(DownloadFile file) {
        this.downloadProgress = file.downloadProgress;
        this.localUri = file.localUri;
        this.downloadUri = file.downloadUri;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (getClass() != o.getClass())
            return false;

        DownloadFile file = (DownloadFile) o;

        // Each Uri pair matches only when both are null or both are equal. Checking both
        // directions keeps equals symmetric.
        return this.downloadProgress == file.downloadProgress
                && (downloadUri == null || downloadUri.equals(file.downloadUri))
                && (file.downloadUri == null || file.downloadUri.equals(downloadUri))
                && (localUri == null || localUri.equals(file.localUri))
                && (file.localUri == null || file.localUri.equals(localUri));
    }

    @Override
    public String toString() {
        String result = "DownloadFile [downloadProgress=" + downloadProgress + ", downloadUri=" + downloadUri
                + ", localUri=" + localUri + "]";
        return result;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(downloadProgress);
        dest.writeValue(downloadUri);
        dest.writeValue(localUri);
    }

    /**
     * Subclasses override this so a copy keeps its runtime type.
     */
    public DownloadFile copy() {
        return new DownloadFile(this);
    }
}
