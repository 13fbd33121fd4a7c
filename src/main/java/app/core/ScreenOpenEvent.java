/*
 * Analytics event "screen_open" that carries a single parameter, screen_name, set from the
 * non-null name passed to the constructor.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import java.util.Collections;
import java.util.Map;

public final class ScreenOpenEvent extends AnalyticsEvent {

    private final String screenName;

    /**
     * Creates a screen open event.
     *
     * @param screenName the name of the screen
     */
    public ScreenOpenEvent(String screenName) {
        // Throws on a null name, so the parameter map never holds null.
        Intrinsics.checkNotNull(screenName, "screenName");
        this.screenName = screenName;
    }

    @Override
    public final String getName() {
        return "screen_open";
    }

    @Override
    public final Map<String, Object> getParams() {
        Pair<String, Object> pair = new Pair<>("screen_name", screenName);
        // singletonMap returns an immutable one-entry map, so callers cannot add parameters to it.
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

}
