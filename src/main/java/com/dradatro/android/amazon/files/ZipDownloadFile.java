package com.dradatro.android.amazon.files;

import android.net.Uri;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.ZipUtils;

/**
 * A downloaded archive that is unpacked next to it; extractedFiles lists what it held.
 */
public class ZipDownloadFile extends DownloadFile {
    public final ArrayList<Uri> extractedFiles;

    protected ZipDownloadFile() {
        this.extractedFiles = new ArrayList<Uri>();
    }

    public ZipDownloadFile(ZipDownloadFile file) {
        super(file);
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

    /** Unpacks the archive into a folder of its name (without ".zip") beside it. */
    public static List<Uri> extract(String directory, String zipName) throws IOException {
        String folderName = zipName.endsWith(".zip") ? zipName.substring(0, zipName.length() - 4) : zipName;
        ZipUtils.extractZip(new FileInputStream(new File(directory, zipName)), directory, folderName);
        List<Uri> files = new ArrayList<>();
        collect(new File(directory, folderName), files);
        return files;
    }

    private static void collect(File folder, List<Uri> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(Uri.fromFile(child));
            }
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
        return super.equals(o) && Arrays.deepEquals(extractedFiles.toArray(), ((ZipDownloadFile) o).extractedFiles.toArray());
    }

    @Override
    public int hashCode() {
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
