package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides caching of {@link Handler}s used to schedule jobs on different threads.
 *
 */
public final class ThreadHandlerCache {
    /**
     * One lock guards the singleton creation and the creation of threads; the map itself is read
     * without it.
     */
    private volatile static Object lock = new Object();
    private volatile ConcurrentHashMap<String, Pair<HandlerThread, Handler>> threadHandlers;
    public Handler mainHandler;

    private volatile static ThreadHandlerCache instance;

    private ThreadHandlerCache() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation; the volatile field lets other threads see only a fully constructed
     * instance.
     */
    public static ThreadHandlerCache getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null) {
                    instance = new ThreadHandlerCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an {@link android.os.Handler} which can be used to schedule jobs on a thread with the given name.
     *
     * @param threadHandlerName the name of the thread on which the handler schedules jobs.
     * @return a handler which can be used to schedule jobs.
     *
     */
    public final Handler getHandler(final String threadHandlerName) {
        if(threadHandlers == null){
            synchronized (lock){
                if(threadHandlers == null) {
                    threadHandlers = new ConcurrentHashMap<>();
                }
            }
        }
        // The name is checked again under the lock so that two callers asking for the same new
        // name start only one thread.
        if (!threadHandlers.containsKey(threadHandlerName)) {
            synchronized (lock) {
                if (!threadHandlers.containsKey(threadHandlerName)) {
                    HandlerThread handlerThread = new HandlerThread(threadHandlerName);
                    // The thread must be started before getLooper(), which waits until the thread
                    // has prepared its Looper.
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    Handler handler = new Handler(looper);
                    // Threads are kept for the life of the process; the same name always returns
                    // the same Handler.
                    threadHandlers.put(threadHandlerName, new Pair<>(handlerThread, handler));
                }
            }
        }
        return threadHandlers.get(threadHandlerName).second;
    }
}
