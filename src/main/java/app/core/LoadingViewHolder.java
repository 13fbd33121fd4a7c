package app.core;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view holder for the friends list's loading item.
 */
public final class LoadingViewHolder extends ItemViewHolder {
    /**
     * Adds nothing beyond ItemViewHolder; itemView must not be null.
     */
    public LoadingViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
