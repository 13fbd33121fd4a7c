/*
 * Logger.tag builds a new Logger on each call, holding only the tag. All the aliases and static
 * helpers funnel into d, i, w or e and then into write, which passes level, tag, message and
 * throwable to every tree in the one static list that all instances share. Trees are added only
 * through plant or addHandler and are never removed.
 */
package app.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tagged logger. Each message goes to every planted tree; with none planted, messages are dropped.
 */
public final class Logger {

    /**
     * A copy-on-write list: write iterates a snapshot, so planting a tree while a message is
     * written does not disturb that loop.
     */
    private static final List<Tree> trees = new CopyOnWriteArrayList<>();

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static Logger forTag(String tag) {
        return tag(tag);
    }

    public static Logger withTag(String tag) {
        return tag(tag);
    }

    public static Logger getLogger(String tag) {
        return tag(tag);
    }

    public static void log(String tag, String msg) {
        tag(tag).log(msg);
    }

    public static void debug(String tag, String msg) {
        tag(tag).debug(msg);
    }

    public static void error(String tag, String msg) {
        tag(tag).error(msg);
    }

    /**
     * The argument order differs from the instance method: the throwable moves to the front.
     */
    public static void error(String tag, String msg, Throwable t) {
        tag(tag).error(t, msg);
    }

    /** Starts a message whose format takes the values added to it. */
    public static Entry create(String format) {
        return new Entry(format);
    }

    /**
     * No duplicate check: a tree planted twice receives each message twice.
     */
    public static void plant(Tree tree) {
        trees.add(tree);
    }

    public static void addHandler(CompositeLogHandler handler) {
        plant(handler);
    }

    private void write(int level, Throwable t, String msg) {
        for (Tree tree : trees) {
            tree.write(level, tag, msg, t);
        }
    }

    public void d(String msg) { write(Log.DEBUG, null, msg); }
    public void d(Throwable t, String msg) { write(Log.DEBUG, t, msg); }
    public void i(String msg) { write(Log.INFO, null, msg); }
    public void i(Throwable t, String msg) { write(Log.INFO, t, msg); }
    public void w(String msg) { write(Log.WARN, null, msg); }
    public void w(Throwable t, String msg) { write(Log.WARN, t, msg); }
    public void e(String msg) { write(Log.ERROR, null, msg); }
    public void e(Throwable t, String msg) { write(Log.ERROR, t, msg); }

    public void debug(String msg) { d(msg); }
    public void debug(Throwable t, String msg) { d(t, msg); }
    /**
     * log writes at DEBUG level. The other aliases keep the level their name suggests, and
     * logException writes at ERROR.
     */
    public void log(String msg) { d(msg); }
    public void log(Throwable t, String msg) { d(t, msg); }
    public void info(String msg) { i(msg); }
    public void info(Throwable t, String msg) { i(t, msg); }
    public void logInfo(String msg) { i(msg); }
    public void logInfo(Throwable t, String msg) { i(t, msg); }
    public void warn(String msg) { w(msg); }
    public void warn(Throwable t, String msg) { w(t, msg); }
    public void warning(String msg) { w(msg); }
    public void warning(Throwable t, String msg) { w(t, msg); }
    public void error(String msg) { e(msg); }
    public void error(Throwable t, String msg) { e(t, msg); }
    public void logError(String msg) { e(msg); }
    public void logError(Throwable t, String msg) { e(t, msg); }
    public void logException(String msg) { e(msg); }
    public void logException(Throwable t, String msg) { e(t, msg); }

    public static final class Entry {
        private final String format;

        Entry(String format) {
            this.format = format;
        }

        /**
         * A format with a percent sign gets the value through String.format, so create("took %d
         * ms").add(5) logs "took 5 ms". Otherwise the value is appended after a space, so "count"
         * and 3 give "count 3". Either way the message goes out at DEBUG under the tag Logger.
         */
        public void add(Object value) {
            log("Logger", format.contains("%") ? String.format(format, value) : format + " " + value);
        }
    }

    public abstract static class Tree {
        protected abstract void write(int level, String tag, String msg, Throwable t);
    }

    /** Writes one line per message with the tag and the stack trace of the throwable, if any. */
    public abstract static class BaseTree extends Tree {
        @Override
        protected void write(int level, String tag, String msg, Throwable t) {
            // For tag Net and message timeout the line is "Net: timeout", with the stack trace on
            // the lines after it.
            String line = tag + ": " + msg;
            if (t != null) {
                line += "\n" + Log.getStackTraceString(t);
            }
            log(level, priorityName(level), line);
        }

        protected abstract void log(int level, String priority, String msg);

        private static String priorityName(int level) {
            // ERROR and any level not listed, such as ASSERT, map to E.
            switch (level) {
                case Log.VERBOSE: return "V";
                case Log.DEBUG: return "D";
                case Log.INFO: return "I";
                case Log.WARN: return "W";
                default: return "E";
            }
        }
    }

    /** Hands every message on to logcat. */
    public static class CompositeLogHandler extends Tree {
        @Override
        protected void write(int level, String tag, String msg, Throwable t) {
            // The level goes straight to logcat as the priority, and the trace, if any, follows
            // the message after a newline.
            Log.println(level, tag, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
        }
    }
}
