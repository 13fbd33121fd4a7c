package com.dradatro.android.mvp.view.proxy;

import rx.functions.Actions;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A view implementation that serves as a proxy to communicate with a View instance when available.
 * <p>Actions dispatched while no view is set are kept in a queue.</p>
 */

public abstract class ViewProxy<T> {
    /**
     * Null until a real view is attached, and dispatch uses this to decide whether to apply or
     * queue.
     */
    public T view;

    /**
     * Guarded by its own monitor, and it holds actions kept for later.
     */
    public final List<ViewAction<T>> listeners = new LinkedList<>();

    public static <T> ViewProxy<T> createProxy(Class<? extends T> view) {
        //Gotta load the generated one
        final String proxyName = view.getName() + "ViewProxy";
        try {
            //noinspection unchecked
            return (ViewProxy<T>) Class.forName(proxyName).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(
                    "ViewProxy not found for " + view.getName() + ", make sure you added the @ProxyView annotation", e);
        }
    }

    /**
     * @return the {@link T} instance.
     */
    public abstract T getView();

    public final void dispatch(ViewAction<T> action) {
        // The view is read once here, and the apply plus keep decision uses this snapshot.
        final boolean valid = view != null;
        if (valid)
            action.apply(view);
        //Keep the action if there is no view yet, or if the action asks to be kept
        if (action.isKept() || !valid) {
            synchronized (listeners) {
                // Removing before adding leaves at most one queued action per nonzero key, and the
                // newest one wins.
                removeActionWithKey(action.getKey());
                listeners.add(action);
            }
        }
    }

    //A key of 0 means the action is never replaced
    private void removeActionWithKey(final int key) {
        if (key == 0)
            return;
        // Reentrant when called from dispatch, which already holds this lock.
        synchronized (listeners) {
            final Iterator<ViewAction<T>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final ViewAction<T> next = iterator.next();
                if (next.getKey() == key) {
                    iterator.remove();
                    // Only the first match is removed, which is enough under the one-per-key rule.
                    return;
                }
            }
        }
    }

    public interface ViewAction<V> {
        void apply(V v);

        boolean isKept();

        int getKey();
    }
}
