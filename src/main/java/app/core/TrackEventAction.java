/*
 * A Kotlin function object of arity one that carries a category, an action and a raw HashMap of
 * parameters. It is a raw Function1 over Tracker2, the kind of callback that
 * AnalyticsHelper.trackIfEnabled accepts.
 */
package app.core;

import kotlin.Unit;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackEventAction extends Lambda implements Function1 {
    final String action;
    final HashMap params;
    final String category;

    public TrackEventAction(String category, String action, HashMap params) {
        super(1);
        this.category = category;
        this.action = action;
        this.params = params;
    }

    @Override
    public final Object invoke(Object tracker) {
        // A non-Tracker2 argument fails at the cast, before the null check; a valid tracker yields
        // Unit.
        Intrinsics.checkParameterIsNotNull((Tracker2) tracker, "tracker");
        return Unit.INSTANCE;
    }
}
