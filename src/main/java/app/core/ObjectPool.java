package app.core;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A FIFO pool of entities.
 */

public class ObjectPool<V> {
    public final int maxSize;
    public final int maxIdle;
    public final Queue<V> items;
    public int count;

    /**
     * Rejects a maximum size below 1, and a negative idle limit or count.
     */
    public ObjectPool(int maxSize, int maxIdle, int count) {
        if (!(maxSize > 0)) {
            throw new IllegalStateException();
        }
        if (!(maxIdle >= 0)) {
            throw new IllegalStateException();
        }
        if (!(count >= 0)) {
            throw new IllegalStateException();
        }
        this.maxSize = maxSize;
        this.maxIdle = maxIdle;
        this.items = new LinkedList<>();
        this.count = count;
    }

    // get FIFO
    public V acquire() {
        // Returns the oldest released item first, or null when the queue is empty.
        return items.poll();
    }

    // add at the end of items queue to release object
    public void release(V entry) {
        // Appended at the tail, so it is handed out after every item already queued.
        items.add(entry);
    }
}
