/*
 * Extracts every file entry of a zip archive that sits in a folder into that same folder and
 * returns a file Uri for each extracted file. It then deletes the archive. Each entry's canonical
 * target path must lie under the folder's canonical path, or a ZipException stops the extraction.
 */
package app.core;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractor {

    public static List<Uri> unzip(String folder, String fileName) throws ZipException, IOException {
        List<Uri> _location = new ArrayList<>();
        File archive = new File(folder, fileName);
        ZipFile zipfile = new ZipFile(archive);
        try {
            for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                // Directory entries are skipped; their folders are created by mkdirs when a file
                // inside them is extracted.
                if (!entry.isDirectory()) {
                    unzipEntry(zipfile, entry, folder, _location);
                }
            }
        } finally {
            zipfile.close();
        }
        // Runs only after every entry is extracted and the zip is closed. An earlier exception
        // leaves the archive and any files already written in place.
        archive.delete();

        return _location;
    }

    private static void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir, List<Uri> _location) throws IOException {

        File outputFile = new File(outputDir, entry.getName());
        // refuse entries whose path would leave the target folder
        String outputRoot = new File(outputDir).getCanonicalPath() + File.separator;
        // The trailing separator keeps a sibling such as /data/out2 from matching the root
        // /data/out.
        if (!outputFile.getCanonicalPath().startsWith(outputRoot)) {
            throw new ZipException("Entry outside target folder: " + entry.getName());
        }
        Log.d(ZipExtractor.class.getSimpleName(), "Unzipping: " + outputFile.getAbsoluteFile());
        File dir = outputFile.getParentFile();
        // Creates intermediate directories for nested entry names such as a/b/c.txt.
        dir.mkdirs();
        InputStream in = zipfile.getInputStream(entry);
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                // The Uri is added before any bytes are copied.
                _location.add(Uri.fromFile(outputFile));
                byte[] buffer = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until read returns -1; the finally blocks close both
                // streams even if the copy fails.
                while ((n = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                }
            } finally {
                fos.close();
            }
        } finally {
            in.close();
        }
        Log.d(ZipExtractor.class.getSimpleName(),"DONE");
    }
}
