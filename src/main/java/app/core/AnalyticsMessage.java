/*
 * Deprecated legacy analytics message that ActivityEventBridge queues and passes whole to
 * trackLegacyEvent.
 */
package app.core;

import java.util.Map;

@Deprecated
public class AnalyticsMessage {
    public boolean immediate;
    public String name;
    public Map<String, Object> params;
}
