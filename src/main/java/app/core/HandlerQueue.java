/*
 * Single-use FIFO of typed handlers shared through a lazily created singleton. setHandlers
 * replaces the whole queue. Each dispatch offers the event only to the head handler. The head is
 * removed and run only if the event is an instance of its type; otherwise the event is dropped and
 * the head stays.
 */
package app.core;

import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class HandlerQueue {

    private final LinkedList<TypedHandler> handlers = new LinkedList<>();

    private synchronized void removeHead() {
        if (handlers.isEmpty())
            return;

        handlers.removeFirst();
    }

    @Nullable
    private synchronized TypedHandler peekHead() {
        if (handlers.isEmpty())
            return null;

        return handlers.getFirst();
    }

    /**
     * Replaces the whole queue; handlers still waiting from a previous list are discarded.
     */
    public final synchronized void setHandlers(List<TypedHandler> value) {

        handlers.clear();
        handlers.addAll(value);
    }

    public final <T> void dispatch(T event) {
        TypedHandler handler;
        synchronized (this) {
            handler = peekHead();
            if (handler == null)
                return;

            // A type mismatch drops the event and leaves the head waiting for an event of its own
            // type.
            if (!handler.getType().isInstance(event))
                return;

            removeHead();
        }

        // Runs outside the lock, so other threads can dispatch to the next head while this handler
        // works.
        handler.handle(event);
    }

    private static volatile HandlerQueue sInstance = null;

    public HandlerQueue() {
        super();
    }

    public static HandlerQueue getInstance() {
        if (sInstance == null) {
            synchronized (HandlerQueue.class) {
                if (sInstance == null) sInstance = new HandlerQueue();
            }
        }
        return sInstance;
    }
}
