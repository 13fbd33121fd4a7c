/*
 * Creates a FileLogWriter for the given file and plants it in Logger; if an IOException occurs, it
 * logs the error under the tag "Logger" and returns null.
 */
package app.core;

import java.io.File;
import java.io.IOException;

public final class FileLoggerInstaller {

    public static Logger.Tree installFileLogger(File file) {
        FileLogWriter filetree = null;
        try {
            filetree = new FileLogWriter(file);
            Logger.plant(filetree);
        } catch (IOException e) {
            Logger.tag("Logger").e(e, "Could not install file tree '" + file.getName() + "' : " + e.getMessage());
        }
        return filetree;
    }

}
