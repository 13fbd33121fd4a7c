/*
 * A Kotlin function object of arity one that holds a category, an action and a label. Its invoke
 * casts the argument to Tracker2, rejects null through Intrinsics, and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackTaggedAction extends Lambda implements Function1 {
    final String category;
    final String action;
    final String label;

    public TrackTaggedAction(String category, String action, String label) {
        super(1);
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public final Object invoke(Object tracker) {
        Intrinsics.checkParameterIsNotNull((Tracker2) tracker, "tracker");
        return Unit.INSTANCE;
    }
}
