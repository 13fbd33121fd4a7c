/*
 * Decides whether analytics calls reach a tracker, based on a tracking flag and on a tracker taken
 * from a props provider. trackIfEnabled is the one gate: it hands the tracker to a callback and
 * reports whether the callback ran. trackEvent and trackInteraction each pass their own callback
 * through it.
 */
package app.core;

import java.util.Map;
import kotlin.Unit;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsHelper {
    /**
     * Source of the tracker; while it is null, trackIfEnabled returns false.
     */
    private ReactPropsProvider appProvider;
    /**
     * Master switch, checked before the provider is consulted.
     */
    public boolean trackingEnabled;
    public String trackingId;

    /**
     * Returns false without calling back when tracking is off, when no provider is set or when the
     * provider yields no tracker, so only a non-null tracker ever reaches the callback.
     */
    public final boolean trackIfEnabled(@NonNull Function1<? super Tracker2, Unit> callback) {
        if (!trackingEnabled) {
            return false;
        }

        Tracker2 legacyTracker = appProvider == null ? null : appProvider.getLegacyTracker();
        if (legacyTracker == null) {
            return false;
        } else {
            callback.invoke(legacyTracker);
            return true;
        }
    }

    public final void trackEvent(@NonNull final String category, @NonNull final String action, @Nullable final String label, @Nullable final Long value) {
        // Rejects a null category or action even when tracking is off, because these checks run
        // before the gate.
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(action, "action");
        trackIfEnabled(new Function1<Tracker2, Unit>() {
            @Override
            public Unit invoke(Tracker2 tracker) {
                Intrinsics.checkParameterIsNotNull(tracker, "tracker");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Runs no parameter null checks, unlike trackEvent; it only goes through the tracking gate.
     */
    public final void trackInteraction(@NonNull final String name, @NonNull final String category, @NonNull final Map<String, String> values) {
        trackIfEnabled(new Function1<Tracker2, Unit>() {
            @Override
            public Unit invoke(Tracker2 tracker) {
                return Unit.INSTANCE;
            }
        });
    }
}
