package com.dradatro.android.network.base.data;

import com.dradatro.android.network.base.data.links.Links;

import java.io.Serializable;
import java.util.List;

/**
 * One named relationship of a resource; its name is the JSON key it is written under.
 */
public class Relationship implements Serializable {
    private final String type;
    private final boolean many;
    private List<Data> data;
    private Links links;
    private Meta meta;

    public Relationship(String type) {
        this(type, false);
    }

    /** A to-many relationship is written as an array whatever the number of its resources. */
    public Relationship(String type, boolean many) {
        this.type = type;
        this.many = many;
    }

    public String getType() {
        return type;
    }

    /** A relationship to other than exactly one resource is written as an array. */
    public boolean hasMany() {
        return many || data != null && data.size() != 1;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
