/*
 * Collects optional filter values for a friendship list and turns them into query parameters on
 * demand.
 */
package com.dradatro.android.network.social.data.friendship;

import java.util.HashMap;
import java.util.Map;

/**
 * The filter of a friendship list request: its query parameters filter[status],
 * filter[initiator] and filter[updated_since], each only when set.
 */
public class FriendshipFilter {
    private String status;
    private Boolean initiator;
    private Long updatedSince;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInitiator(Boolean initiator) {
        this.initiator = initiator;
    }

    public void setUpdatedSince(Long updatedSince) {
        this.updatedSince = updatedSince;
    }

    /**
     * Builds a new HashMap on each call, so the order of the query parameters isn't fixed. A
     * Boolean becomes "true" or "false", and a Long becomes its decimal digits. Example: initiator
     * true and updatedSince 1500 give {filter[initiator]=true, filter[updated_since]=1500}.
     */
    public Map<String, String> toMap() {
        Map<String, String> query = new HashMap<>();
        if (status != null) {
            query.put("filter[status]", status);
        }
        if (initiator != null) {
            query.put("filter[initiator]", String.valueOf(initiator));
        }
        if (updatedSince != null) {
            query.put("filter[updated_since]", String.valueOf(updatedSince));
        }
        return query;
    }
}
