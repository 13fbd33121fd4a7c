package com.dradatro.android.network.social.data.friendship;

import java.util.HashMap;
import java.util.Map;

/**
 * The page of a friendship list request: its query parameter page[size], only when set (the
 * server's page size otherwise).
 */
public class FriendshipPage {
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    public Map<String, String> toMap() {
        Map<String, String> query = new HashMap<>();
        if (size > 0) {
            query.put("page[size]", String.valueOf(size));
        }
        return query;
    }
}
