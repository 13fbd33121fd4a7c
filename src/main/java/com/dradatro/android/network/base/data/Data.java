/*
 * Mutable resource identifier with an id and a type; the no-argument constructor leaves both null
 * until they are set.
 */
package com.dradatro.android.network.base.data;

import java.io.Serializable;

/**
 * A resource identifier: what a relationship points at.
 */
public class Data implements Serializable {
    private String id;
    private String type;

    public Data() {
    }

    /**
     * RequestBuilder uses this to point a friend relationship at a user, with the type "user".
     */
    public Data(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
