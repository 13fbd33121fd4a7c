package app.core;

import android.view.View;

/**
 * A view of the item strip that animates on touches and drags.
 */
public final class AnimatedItem {
    public final View view;
    public final TouchCallbacks callbacks;

    public AnimatedItem(View view, TouchCallbacks callbacks) {
        this.view = view;
        this.callbacks = callbacks;
    }
}
