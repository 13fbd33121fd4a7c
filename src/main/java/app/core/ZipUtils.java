/*
 * Extracts a zip stream into a folder named fileDirName under rootFolderForUnzip. Each entry's
 * canonical path must lie inside that folder, and an entry outside it stops extraction with an
 * IOException. Directory entries are created as folders. File entries get their parent folders
 * created, then are overwritten with the entry's bytes. The zip stream, and with it the input
 * stream, is closed in all cases.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipUtils {

    public static void extractZip(InputStream fileInZipFormat, String rootFolderForUnzip, String fileDirName) throws IOException {
        byte[] buffer = new byte[1024];

        // The trailing separator lets entry names be appended directly, e.g. "out" plus "a.txt"
        // gives "out/a.txt".
        if(!fileDirName.endsWith(File.separator)){
            fileDirName = fileDirName + File.separator;
        }

        File folder = new File(rootFolderForUnzip, fileDirName);
        //noinspection ResultOfMethodCallIgnored
        folder.mkdir();
        // The canonical form resolves "..", so entry paths are compared against the same
        // normalised folder path.
        String folderPath = folder.getCanonicalPath();

        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInZipFormat, 1024));
        ZipEntry zipEntry;

        try {
            while((zipEntry = zipInputStream.getNextEntry()) != null){
                String filename = fileDirName + zipEntry.getName();
                File file = new File(rootFolderForUnzip, filename);
                // An entry like "../x" resolves outside the folder and aborts extraction. Files
                // already written by earlier entries stay on disk.
                if (!isInsideFolder(file, folderPath)) {
                    throw new IOException("Zip entry outside of target folder: " + zipEntry.getName());
                }
                if(zipEntry.isDirectory()){
                    if (!file.isDirectory()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.mkdirs();
                    }
                } else {
                    File parentDir = file.getParentFile();
                    if (parentDir != null && !parentDir.isDirectory()) {
                        //noinspection ResultOfMethodCallIgnored
                        parentDir.mkdirs();
                    }
                    // Passing false truncates any existing file instead of appending.
                    FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 1024);
                    try {
                        int bytesRead;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        while ((bytesRead = zipInputStream.read(buffer, 0, 1024)) != -1) {
                            bufferedOutputStream.write(buffer, 0, bytesRead);
                        }
                        zipInputStream.closeEntry();
                    } finally {
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    }
                }
            }
        } finally {
            zipInputStream.close();
        }
    }

    private static boolean isInsideFolder(File file, String folderPath) throws IOException {
        String filePath = file.getCanonicalPath();
        // Comparing against a separator-terminated prefix keeps a sibling such as "/data/out2"
        // from counting as inside "/data/out".
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return filePath.equals(folderPath) || filePath.startsWith(prefix);
    }
}
