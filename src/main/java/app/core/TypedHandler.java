package app.core;

import android.support.annotation.NonNull;

/**
 * Handles events dispatched by {@link HandlerQueue#dispatch(Object)}
 * @param <T> The type of the event to be handled
 */
public interface TypedHandler<T> {

    /**
     * Describes the type of event that will be handled
     * @return The type
     */
    @NonNull Class<T> getType();

    /**
     * Handles the given event
     * @param object The event
     * @return whether the event was handled
     */
    boolean handle(T object);
}
