/*
 * A Kotlin function object of arity one that carries a screen name. Its invoke casts the argument
 * to Tracker2, throws through Intrinsics when it is null, and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetScreenAction extends Lambda implements Function1 {
    final String screenName;

    public SetScreenAction(String screenName) {
        super(1);
        this.screenName = screenName;
    }

    @Override
    public final Object invoke(Object tracker) {
        Intrinsics.checkParameterIsNotNull((Tracker2) tracker, "tracker");
        return Unit.INSTANCE;
    }
}
