/*
 * Writes single files or directory trees into a caller-owned ZipOutputStream. Entries are named by
 * their path below the top directory, and a percentage is reported after each file. Set fileFilter
 * before counting and adding, because both walks apply it. totalCount must hold the number of
 * files to be written, such as the value countFiles returns, because the percentage divides by it.
 * processedCount only grows, so reusing an instance carries the count into the next archive.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件到 zip
 */
public final class ZipCompressor {

    /**
     * When this is null, files are still written but neither counted nor reported.
     */
    private final ProgressListener listener;
    private int processedCount = 0;
    int totalCount = 0;
    FileFilter fileFilter;

    public ZipCompressor(ProgressListener listener) {this.listener = listener;}

    final void addToZip(ZipOutputStream zos, File file, String parent) throws Exception {
        if (file.isDirectory()) { //递归文件目录
            // Directories with no filtered file anywhere beneath them are skipped. Only files get
            // entries, so empty folders never appear in the archive.
            if (!isEmptyDirectory(file)) {
                // The top directory names itself. For example, adding "photos" containing "a.jpg"
                // with a null parent gives the entry photos/a.jpg, joined with File.separator.
                if (parent == null) {
                    parent = file.getName();
                } else {
                    parent += File.separator + file.getName();
                }
                // listFiles returns null when the directory cannot be listed, and such a directory
                // then contributes nothing.
                File[] files = file.listFiles(fileFilter);
                if (files != null) {
                    for (File f : files) {
                        addToZip(zos, f, parent);
                    }
                }
            }
        } else {
            ZipEntry entry;
            if (parent == null) {
                entry = new ZipEntry(file.getName());
            } else {
                entry = new ZipEntry(parent + File.separator + file.getName());
            }
            zos.putNextEntry(entry);
            int bufferSize = 10 * 1024;
            byte[] data = new byte[bufferSize];
            // try-with-resources closes the input even when reading or writing fails. The
            // exception still propagates and skips closeEntry.
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                for (int count = 0; (count = bis.read(data)) != -1; ) {
                    zos.write(data, 0, count);
                }
            }
            zos.closeEntry();
            if (listener != null) {
                processedCount += 1;
                // Float division avoids integer truncation to 0. For example, 3 of 8 files gives
                // 37.5, which is cast down to 37, and the last file gives 100.
                int percentage = (int) (((float) processedCount / totalCount) * 100);
                listener.onProgress(percentage);
            }
        }
    }

    /**
     * Counts non-directory entries recursively through the same filter used for writing, so the
     * total matches the number of entries addToZip creates.
     */
    final int countFiles(File[] files) {
        int result = 0;
        for (File f : files) {
            if (f.isDirectory()) {
                result += countFiles(f.listFiles(fileFilter));
            } else {
                result++;
            }
        }
        return result;
    }


    /** 看下文件夹是否为空 */
    final boolean isEmptyDirectory(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles(fileFilter);
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        return false;
                    } else if (f.isDirectory()) {
                        if (!isEmptyDirectory(f)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called once per written file with a percentage that reaches 100 on the last file when
     * totalCount is correct.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }
}
