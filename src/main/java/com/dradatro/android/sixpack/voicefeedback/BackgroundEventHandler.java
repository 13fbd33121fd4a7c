/*
 * Dispatches messages to methods of an owner object on a worker thread. For each message class,
 * callers register the name of an owner method that takes that class as its only parameter, with
 * an optional filter. addNewMessage queues a message and wakes the worker, and run polls the queue
 * and reflectively calls every delegate registered for the message's exact runtime class whose
 * filter accepts it. start launches run on a thread named after the handler; stop clears running
 * and wakes the worker so the loop ends.
 */
package com.dradatro.android.sixpack.voicefeedback;

import com.dradatro.android.common.util.d.a_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BackgroundEventHandler implements Runnable {
    /**
     * Keyed by exact runtime class, so a message whose class is a subclass of a registered class
     * finds no entry.
     */
    private Map<Class<? extends a_2>, List<BackgroundDelegate<? extends a_2>>> internalMap;
    private String name;
    private Object owner;
    private BlockingQueue<a_2> queueItems;
    private boolean running = false;
    private boolean startPending = false;

    public static class BackgroundDelegate<T extends a_2> {
        private com.dradatro.android.common.util.d.a.a_2<T> filter;
        private String methodName;
        private Method function = null;

        public BackgroundDelegate(Method function, com.dradatro.android.common.util.d.a.a_2<T> filter, String methodName) {
            this.function = function;
            this.filter = filter;
            this.methodName = methodName;
        }

        // Compares against a method name, used when unregistering a dispatcher.
        @Override // java.lang.Object
        public boolean equals(Object obj) {
            return this.methodName.equals((String) obj);
        }

        public void fire(T te, Object fireClass) throws Exception {
            // A null filter accepts every message; otherwise filter.a decides.
            if (this.filter == null || this.filter.a(te)) {
                // fireClass is the owner, and the message is the single argument; exceptions from
                // the invoked method propagate to handleNewMessage.
                this.function.invoke(fireClass, te);
            }
        }
    }

    public BackgroundEventHandler(Object owner, String name) {
        this.owner = owner;
        this.internalMap = new HashMap();
        this.queueItems = new LinkedBlockingQueue();
        this.name = name;
    }

    private void handleNewMessage(a_2 msg) {
        try {
            // A message class with no entry gives a null list, and the loop throws. That
            // exception, or one from any delegate, skips the remaining delegates for this message
            // and is only logged, so the worker keeps going.
            for (BackgroundDelegate element : this.internalMap.get(msg.getClass())) {
                element.fire(msg, this.owner);
            }
        } catch (Exception e) {
            com.dradatro.android.common.util.c.a_2.b("sixpack", "Error while handling new message in background event handler", e);
        }
    }

    public void addNewMessage(a_2 msg) {
        // Adding and notifying under the monitor means the worker cannot see an empty queue and
        // then wait after this add, which would lose the wakeup.
        synchronized (this) {
            this.queueItems.add(msg);
            notify();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public <T extends a_2> void registerInternalDispatcher(Class<T> aClass, String function, com.dradatro.android.common.util.d.a.a_2<T> filter) {
        try {
            if (!this.internalMap.containsKey(aClass)) {
                this.internalMap.put(aClass, new ArrayList());
            }
            // getDeclaredMethod finds only a method declared on the owner's own class whose single
            // parameter is exactly aClass. A missing one surfaces as a RuntimeException.
            // Registering the same name twice adds two delegates, so the method then fires twice
            // per message.
            this.internalMap.get(aClass).add(new BackgroundDelegate<>(this.owner.getClass().getDeclaredMethod(function, aClass), filter, function));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this) {
            // When started through start(), running was already set there and may since have been
            // cleared by stop(); only a direct call sets it here.
            if (!this.startPending) {
                this.running = true;
            }
            this.startPending = false;
        }
        while (this.running) {
            synchronized (this) {
                // The emptiness check and the wait share the monitor with addNewMessage and stop,
                // so no notify can fall between them. An interrupt just resumes the loop.
                if (this.queueItems.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            // running is checked again after waking, so after stop() the loop exits and any
            // messages still queued stay unhandled.
            if (this.running && !this.queueItems.isEmpty()) {
                try {
                    handleNewMessage(this.queueItems.poll());
                } catch (Exception e2) {
                    this.running = false;
                }
            }
        }
    }

    public void start() {
        synchronized (this) {
            this.startPending = true;
            this.running = true;
        }
        new Thread(this, this.name).start();
    }

    public void stop() {
        synchronized (this) {
            this.running = false;
            notify();
        }
    }

    public <T extends a_2> void unregisterInternalDispatcher(Class<T> aClass, String function) {
        if (this.internalMap.containsKey(aClass)) {
            try {
                Iterator<BackgroundDelegate<? extends a_2>> iterator = this.internalMap.get(aClass).iterator();
                while (iterator.hasNext()) {
                    // BackgroundDelegate.equals compares its method name with this string, so
                    // every delegate registered under that name for aClass is removed.
                    if (iterator.next().equals(function)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
