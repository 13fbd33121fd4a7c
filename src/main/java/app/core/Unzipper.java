/*
 * Extracts one zip archive at a time on a background thread named "Unzip" and reports per-file
 * progress, success or failure to a ProgressListener. unzip works out the target folder and stores
 * it with the other job settings in static fields. It then marks the job running and starts the
 * thread. extractEntries reads those fields and clears running when it ends. A request made while
 * a job runs, or with a null path, is ignored without any callback.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@Deprecated
public final class Unzipper {
    private static String zipPath = null;
    private static String destinationDir  = null;
    /**
     * Set by unzip and cleared by the worker thread, hence volatile.
     */
    private static volatile boolean running = false;
    private static ProgressListener listener = null;
    private static boolean deleteZipAfter = false;
    /**
     * Checked only between entries, so the entry being written when cancel is called still
     * completes.
     */
    private static volatile boolean canceled = false;

    public static void cancel() {
        canceled = true;
    }

    /**
     * Resolves an entry name under destinationDir, which ends with a separator. It throws
     * IOException when the canonical result lies outside that folder, and this ends the whole
     * extraction through the catch below.
     */
    private static File entryFile(String entryName) throws IOException {
        String basePath = new File(destinationDir).getCanonicalPath();
        File target = new File(destinationDir + entryName).getCanonicalFile();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.getPath().equals(basePath) && !target.getPath().startsWith(prefix)) {
            throw new IOException("zip entry outside destination folder: " + entryName);
        }
        return target;
    }

    static void extractEntries() {
        int entriescount;
        ZipInputStream zipInputStream = null;
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            // The entry count from the archive's directory becomes the progress divisor; the
            // entries are then read through a separate stream.
            entriescount = zipFile.size();
            zipFile.close();
            int i = 0;
            FileInputStream fileInputStream = new FileInputStream(zipPath);
            zipInputStream = new ZipInputStream(fileInputStream);
            while (true) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if(zipEntry == null || canceled){
                    break;
                }
                if (zipEntry.isDirectory()) {
                    final String temp = zipEntry.getName();
                    final File f = entryFile(temp);

                    if (!f.isDirectory()) {
                        // Cuts the path at its last separator: the entry "sub/" under "/data/x/"
                        // creates "/data/x/sub".
                        String strCa = (destinationDir + zipEntry.getName()).substring(0, (destinationDir + zipEntry.getName()).lastIndexOf(File.separator));
                        FileHelper.createDirectory(strCa);
                    }
                }
                else{
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile(zipEntry.getName()));
                    try {
                        byte[] buffer = new byte[4096];
                        int count = -1;
                        while ((count = zipInputStream.read(buffer)) != -1)
                        {
                            fileOutputStream.write(buffer, 0, count);
                            fileOutputStream.flush();
                        }
                        zipInputStream.closeEntry();
                    } finally {
                        fileOutputStream.close();
                    }
                    i++;
                    // Only file entries advance the count; the third file of eight reports 3 / 8 *
                    // 100 = 37.5, truncated to 37.
                    listener.updateProgress((int) ((float) i / (float) entriescount * 100));
                }

            }
            zipInputStream.close();
            if(!canceled){
                // 100 is sent explicitly because directory entries add to the total without
                // advancing the count.
                listener.updateProgress(100);
                listener.onSuccess(1, "successfully unzipped");
            }
            else{
                listener.onError(0, new Exception("canceled"), "user canceled unziping progress");
                // A canceled run deletes the whole destination folder, including files written
                // before the cancel.
                FileHelper.delete(new File(destinationDir));
            }
            // Reached after success or cancel; an exception skips it, so the zip is kept when
            // extraction fails.
            if(deleteZipAfter){
                new File(zipPath).delete();
            }
        } catch (Exception e) {
            listener.onError(0, e, "error while unzipping - exception" + e.getMessage());
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Reset in finally so that a failed or canceled job does not block the next unzip
            // call.
            running = false;
        }
    }

    /**
     * Extracts the zip file on a background thread, into the given folder next to the zip file or,
     * without one, into a folder named after the zip file. The zip file is deleted afterwards.
     */
    public static synchronized void unzip(String zipFile, String destinationDir, ProgressListener pl) {
        if(!running && zipFile != null){
            if ((destinationDir == null) || (destinationDir.equals(""))) {
                try {
                    // With no folder name, "/sdcard/a/maps.zip" extracts into "/sdcard/a/maps/"; a
                    // path without ".zip" makes substring throw, and this is reported as not a zip
                    // file.
                    Unzipper.destinationDir = zipFile.substring(0, zipFile.lastIndexOf(".zip")) + File.separator;
                }
                catch (IndexOutOfBoundsException e) {
                    pl.onError(0, e, "file not a zip file");
                    return;
                }
            }
            else {
                // A given folder name is placed beside the zip: "/sdcard/a/maps.zip" with "out"
                // gives "/sdcard/a/out/".
                Unzipper.destinationDir = zipFile.substring(0, zipFile.lastIndexOf(File.separator)) + File.separator + destinationDir + File.separator;
            }
            FileHelper.createDirectory(Unzipper.destinationDir);
            Unzipper.zipPath = zipFile;
            Unzipper.running = true;
            Unzipper.listener = pl;
            // Always true, so each job started here deletes its zip afterwards.
            deleteZipAfter = true;
            // Cleared for each job so that a cancel from an earlier job does not stop this one.
            canceled = false;
            new Thread("Unzip"){
                @Override
                public void run() {
                    extractEntries();
                }
            }.start();
        }
    }
}
