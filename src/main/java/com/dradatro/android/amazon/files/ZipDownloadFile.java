/*
 * Extends the download record with the list of files unpacked from the archive, and carries that
 * list through copies, parcels and equality. Its parcel layout appends the list's size and then
 * each entry after the fields the parent writes. The parcel constructor reads them back in that
 * same order.
 */
package com.dradatro.android.amazon.files;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A downloaded archive that is unpacked next to it; extractedFiles lists what it held.
 */
public class ZipDownloadFile extends DownloadFile {
    public final ArrayList<Uri> extractedFiles;

    public static final Parcelable.Creator<ZipDownloadFile> CREATOR = new Parcelable.Creator<ZipDownloadFile>() {
        @Override
        public ZipDownloadFile createFromParcel(Parcel source) {
            return new ZipDownloadFile(source);
        }

        @Override
        public ZipDownloadFile[] newArray(int size) {
            return new ZipDownloadFile[size];
        }
    };

    protected ZipDownloadFile() {
        this.extractedFiles = new ArrayList<Uri>();
    }

    public ZipDownloadFile(ZipDownloadFile file) {
        super(file);
        // Copies into a new list, so adding to one object's extractedFiles leaves the other's
        // unchanged.
        this.extractedFiles = new ArrayList<Uri>(file.extractedFiles);
    }

    protected ZipDownloadFile(Parcel source) {
        super(source);
        this.extractedFiles = new ArrayList<Uri>();
        int count = source.readInt();
        for (int i = 0; i < count; i++) {
            extractedFiles.add((Uri) source.readValue(Uri.class.getClassLoader()));
        }
    }

    @Override
    public boolean shouldUnzip() {
        return true;
    }

    @Override
    public DownloadFile copy() {
        return new ZipDownloadFile(this);
    }

    @Override
    public boolean equals(Object o) {
        // The parent's equals returns false for any other class, so the cast only runs when o is a
        // ZipDownloadFile.
        return super.equals(o) && Arrays.deepEquals(extractedFiles.toArray(), ((ZipDownloadFile) o).extractedFiles.toArray());
    }

    @Override
    public int hashCode() {
        // Hashing on the parent's key alone stays consistent with equals, since equal objects
        // share a key.
        return super.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(extractedFiles.size());
        for (Uri file : extractedFiles) {
            dest.writeValue(file);
        }
    }
}
