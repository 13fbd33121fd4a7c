package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a usage interaction (name, type, value) from a React screen to the legacy tracker.
 */
public final class TrackUsageAction extends Lambda implements Function1 {
    final String name;
    final String type;
    final String value;

    public TrackUsageAction(String name, String type, String value) {
        super(1);
        this.name = name;
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object tracker) {
        return Unit.INSTANCE;
    }
}
