package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds a context and the handlers it was created with; no handlers give an empty list.
 */
public class HandlerRegistry {

    protected final List<TypedHandler> handlers;

    protected Context context;

    /**
     * A null varargs array gives an empty immutable list. Otherwise the list is a fixed-size view
     * backed by the passed array.
     */
    public HandlerRegistry(@NonNull Context context, @Nullable TypedHandler... handlers) {
        super();
        this.context = context;
        if (handlers == null)
            this.handlers = Collections.emptyList();
        else
            this.handlers = Arrays.asList(handlers);
    }
}
