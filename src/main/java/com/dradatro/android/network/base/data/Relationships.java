/*
 * A resource's relationships, keyed by the JSON name each is written under; the map is stored as
 * given.
 */
package com.dradatro.android.network.base.data;

import java.io.Serializable;
import java.util.Map;

public class Relationships implements Serializable {
    private Map<String, Relationship> relationship;

    public Map<String, Relationship> getRelationship() {
        return relationship;
    }

    public void setRelationship(Map<String, Relationship> relationship) {
        this.relationship = relationship;
    }
}
