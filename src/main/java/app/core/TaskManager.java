/*
 * Lazily created singleton TaskExecutor that forwards main-thread posting, main-thread checks and
 * background execution to a replaceable delegate. The delegate starts as a DefaultTaskExecutor.
 * The two static Executor wrappers look up the singleton's current delegate on each command, so
 * assigning a new delegate redirects both wrappers and every instance method at once.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TaskManager extends TaskExecutor {

    /**
     * Resolves the delegate at run time, not at class load, so it follows later changes to
     * delegate.
     */
    @NonNull
    private static final Executor mainThreadExecutor = command -> TaskManager.getInstance().delegate.postToMainThread(command);

    @NonNull
    private static final Executor diskIoExecutor = command -> TaskManager.getInstance().delegate.execute(command);

    @NonNull
    private TaskExecutor defaultExecutor;

    @NonNull
    public TaskExecutor delegate;

    private TaskManager() {
        super();
        this.defaultExecutor = new DefaultTaskExecutor();
        // The delegate starts as the default executor; defaultExecutor keeps that instance while
        // delegate can be replaced.
        this.delegate = defaultExecutor;
    }

    private static volatile TaskManager instance = null;

    @NonNull
    public static TaskManager getInstance() {

        // The fast path reads the volatile field without locking; the locked re-check stops a
        // second instance being created by a racing thread.
        if (instance != null)
            return instance;

        synchronized (TaskManager.class) {

            if (instance == null) {
                instance = new TaskManager();
            }
        }

        return instance;
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public final void execute(Runnable runnable) {
        delegate.execute(runnable);
    }
}
