package app.core;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view holder for the friends list's divider item.
 */
public final class DividerViewHolder extends ItemViewHolder {
    /**
     * Adds nothing beyond ItemViewHolder; itemView must not be null.
     */
    public DividerViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
