/*
 * Wraps a map from link names to plain Object values, so a reader must check each value's type
 * before using it. The setter stores the map as given.
 */
package com.dradatro.android.network.base.data.links;

import java.io.Serializable;
import java.util.Map;

public class Links implements Serializable {
    private Map<String, Object> links;

    public Map<String, Object> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Object> links) {
        this.links = links;
    }
}
