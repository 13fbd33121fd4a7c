/*
 * Holds one resource of a payload: an id and a type string, attributes whose class the type
 * parameter T fixes, and relationships. All four fields start null and change only through their
 * setters.
 */
package com.dradatro.android.network.base.data;

import java.io.Serializable;

public class Resource<T extends Attributes> implements Serializable {
    private String id;
    private String type;
    private T attributes;
    private Relationships relationships;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getAttributes() {
        return attributes;
    }

    public void setAttributes(T attributes) {
        this.attributes = attributes;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public void setRelationships(Relationships relationships) {
        this.relationships = relationships;
    }
}
