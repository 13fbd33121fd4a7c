package com.dradatro.android.common.s3.download;

import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A download that also carries the entries to unzip from the archive.
 */
public class ZipDownloadFile extends DownloadFile {

    /**
     * The list of files to unzip from the zip file.
     */
    private final ArrayList<Uri> fileUris;

    /**
     * Returns the zip subtype so copies in getRemainingFiles keep fileUris.
     */
    @Override
    public DownloadFile copy() {
        return copyZip();
    }

    protected ZipDownloadFile() {
        this.fileUris = new ArrayList<Uri>();
    }

    /**
     * Makes a new list so copies do not share it. The Uri elements themselves are shared.
     */
    public ZipDownloadFile(ZipDownloadFile file) {
        super(file);
        this.fileUris = new ArrayList<Uri>();
        fileUris.addAll(file.fileUris);
    }

    @Override
    public boolean equals(Object o) {
        // super.equals has already checked that both objects have the same class, so this cast
        // cannot fail.
        if (super.equals(o)) {
            ZipDownloadFile file = (ZipDownloadFile) o;
            return Arrays.deepEquals(fileUris.toArray(), file.fileUris.toArray());
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The entry count goes before the entries so a reader knows how many values follow.
        dest.writeInt(fileUris.size());
        for (Uri file : fileUris) {
            dest.writeValue(file);
        }
    }

    @Override
    public String toString() {
        // The count is shown only while localUri is null; otherwise -1 is printed.
        String result = "zipFile (" + (getLocalUri() == null ? String.valueOf(fileUris.size()) : "-1") + "): "
                + super.toString();
        return result;
    }

    public ZipDownloadFile copyZip() {
        return new ZipDownloadFile(this);
    }
}
