package app.core;

import java.util.Map;

/**
 * An event with a name and parameters
 */
public abstract class AnalyticsEvent extends EventBase {

    /**
     * The byte only selects EventBase's public constructor; its value is unused.
     */
    public AnalyticsEvent() {
        super((byte) 0);
    }

    public abstract String getName();

    public abstract Map<String, Object> getParams();
}
