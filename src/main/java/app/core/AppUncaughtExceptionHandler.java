package app.core;

import android.app.Application;

/**
 * Logs a crash, then hands it to the handler that was in place before, which ends the process.
 */
public final class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Application application;
    private final Thread.UncaughtExceptionHandler previous;

    public AppUncaughtExceptionHandler(Application application, Thread.UncaughtExceptionHandler previous) {
        this.application = application;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Logger.tag("AppUncaughtExceptionHandler").error(throwable, application.getPackageName() + " crashed on thread " + thread.getName());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
