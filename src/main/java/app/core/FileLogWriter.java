/*
 * Appends each log message to a file as one line, with timestamp, priority, thread and message
 * each wrapped and separated by '#'. The constructor makes sure the parent folder exists and opens
 * the file for appending. log is synchronized, so concurrent callers share the one writer,
 * formatter and Date without mixing their lines.
 */
package app.core;

import android.os.Looper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileLogWriter extends Logger.BaseTree {

    private final BufferedWriter writer;

    private final DateFormat dateFormat;

    private final Date date;

    public FileLogWriter(File file) throws IOException {
        // The path must include a parent folder, because parentFile is used without a null check.
        File parentFile = file.getParentFile();
        if(parentFile.isFile()) {
            throw new IllegalArgumentException("log file parent folder is a file: " + parentFile.getName());
        }
        if(!(parentFile.exists()) && !parentFile.mkdirs()) {
            throw new IllegalStateException("Could not create folder for log file " + file.getName());
        }
        // true opens the file in append mode, so earlier log content is kept.
        writer = new BufferedWriter(new FileWriter(file, true));
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS", Locale.US);
        date = new Date();
    }

    @Override
    protected synchronized void log(int level, String priority, String msg) {
        // The single Date is reset on each call instead of allocating a new one, and sharing it
        // relies on the method being synchronized.
        date.setTime(System.currentTimeMillis());
        try {
            writer.write("#");
            writer.write(dateFormat.format(date));
            writer.write("#");
            writer.write(priority);
            writer.write("#");
            // Main-thread lines are labeled MAIN, and other threads use their thread name.
            writer.write(Looper.myLooper() == Looper.getMainLooper() ? "MAIN" : Thread.currentThread().getName());
            writer.write("#");
            writer.write(msg);
            writer.write("#");
            writer.write("\n");
            // Flushing after every line writes each message to the file right away.
            writer.flush();
        } catch (IOException e) {
        }
    }

}
