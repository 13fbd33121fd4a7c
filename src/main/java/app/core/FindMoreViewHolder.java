package app.core;

import kotlin.Unit;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A view holder for the friends list's find more item.
 */
public final class FindMoreViewHolder extends ItemViewHolder {
    /**
     * Passes the callback on to ItemViewHolder unchanged; view must not be null.
     */
    public FindMoreViewHolder(View view, Function1<? super ListItem2, Unit> callback) {
        super(view, callback);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }
}
