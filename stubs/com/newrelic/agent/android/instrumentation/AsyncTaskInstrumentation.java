// Stand-in for the New Relic agent (not served): the wrappers make the plain AsyncTask calls they wrap.
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class AsyncTaskInstrumentation {
    private AsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.execute(params);
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> executeOnExecutor(AsyncTask<P, G, R> task, Executor executor, P... params) {
        return task.executeOnExecutor(executor, params);
    }
}
