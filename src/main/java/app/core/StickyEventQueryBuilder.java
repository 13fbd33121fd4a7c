/*
 * Builds a query string from the sticky UTM and attribution events on the default EventBus. The
 * static query field keeps its value between calls. Each call therefore appends to what earlier
 * calls built, and it consumes the events it used by removing them from the bus.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

public final class StickyEventQueryBuilder {
    public static final StickyEventQueryBuilder INSTANCE;
    /**
     * Set to empty in the static block and never reset, so data appended by one call is part of
     * every later result.
     */
    private static String query;

    private StickyEventQueryBuilder() {
    }

    /**
     * Appends the data of the pending sticky UTM and attribution events to the query and consumes those events.
     */
    public static String getStickyQuery() {
        UtmParametersEvent utmParametersEvent = (UtmParametersEvent) EventBus.getDefault().getStickyEvent(UtmParametersEvent.class);
        if (utmParametersEvent != null) {
            String previousQuery = query;
            StringBuilder utmBuilder = new StringBuilder();
            utmBuilder.append(previousQuery);
            // The UTM data is appended as is, with no separator before it.
            utmBuilder.append(utmParametersEvent.parametersData);
            query = utmBuilder.toString();
            // Removing the sticky event keeps it from being appended again on the next call.
            EventBus.getDefault().removeStickyEvent(utmParametersEvent);
        }
        AttributionChangedEvent attributionChangedEvent = (AttributionChangedEvent) EventBus.getDefault().getStickyEvent(AttributionChangedEvent.class);
        if (attributionChangedEvent != null) {
            // The & goes in only when something already comes before the attribution data.
            // Example: with UTM data u=1 and attribution a=2 pending on the first call, the result
            // is u=1&a=2; with only the attribution pending, it is a=2.
            boolean isEmpty = true;
            if (query.length() != 0) {
                isEmpty = false;
            }
            if (!isEmpty) {
                String queryWithoutSeparator = query;
                StringBuilder separatorBuilder = new StringBuilder();
                separatorBuilder.append(queryWithoutSeparator);
                separatorBuilder.append("&");
                query = separatorBuilder.toString();
            }
            String queryBeforeAttribution = query;
            StringBuilder attributionBuilder = new StringBuilder();
            attributionBuilder.append(queryBeforeAttribution);
            attributionBuilder.append(attributionChangedEvent.attributionData);
            query = attributionBuilder.toString();
            EventBus.getDefault().removeStickyEvent(attributionChangedEvent);
        }
        return query;
    }

    static {
        StickyEventQueryBuilder stickyEventQueryBuilder = new StickyEventQueryBuilder();
        INSTANCE = stickyEventQueryBuilder;
        query = "";
    }
}
