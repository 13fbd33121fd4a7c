/*
 * Provides a process-wide executor that posts work to the main thread, and a factory for new
 * background thread pools sized from the processor count.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPools {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives a core size of 5, and the line below gives a maximum of 9.
     */
    static final int CORE_POOL_SIZE = (CPU_COUNT + 1);
    private static final ThreadPools instance = new ThreadPools();
    static final int MAXIMUM_POOL_SIZE = ((CPU_COUNT * 2) + 1);
    private final Executor mainThreadExecutor;

    private ThreadPools() {
        this.mainThreadExecutor = new MainThreadExecutor();
    }

    public static Executor getMainThreadExecutor() {
        return instance.mainThreadExecutor;
    }

    public static ExecutorService newBackgroundExecutor() {
        // With an unbounded LinkedBlockingQueue, new tasks wait in the queue once all core threads
        // are busy, so the pool stays at the core size. Idle threads end after one second.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        if (Build.VERSION.SDK_INT >= 9) {
            // Letting core threads time out allows an idle pool to drop to zero threads; the
            // version check guards the API level that added this method.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        return threadPoolExecutor;
    }

    static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable runnable) {
            // A new Handler is created on each call. post only queues the runnable, so it runs
            // later on the main thread, even when called from the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
