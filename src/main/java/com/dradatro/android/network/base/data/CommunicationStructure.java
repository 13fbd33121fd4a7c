/*
 * Generic JSON:API document container. T fixes the attribute type of the primary resources, while
 * included resources may carry any Attributes subclass. Getters and setters hand each member over
 * as it is, and hasManyData picks the array or object form for data.
 */
package com.dradatro.android.network.base.data;

import com.dradatro.android.network.base.data.links.Links;

import java.io.Serializable;
import java.util.List;

/**
 * A JSON:API document: its resources, the resources they include, links, meta and errors.
 */
public class CommunicationStructure<T extends Attributes, M extends Meta> implements Serializable {
    private List<Resource<T>> data;
    /**
     * A wildcard type, because included resources can be of other types than the primary data.
     */
    private List<Resource<? extends Attributes>> included;
    private Links links;
    private M meta;
    private List<CommunicationError> errors;
    private JsonApi jsonApi;

    /** A document with more than one resource writes its data as an array. */
    public boolean hasManyData() {
        // For example, two resources give true, while one resource, an empty list or null give
        // false, unlike Relationship.hasMany, which is true when empty.
        return data != null && data.size() > 1;
    }

    public List<Resource<T>> getData() {
        return data;
    }

    public void setData(List<Resource<T>> data) {
        this.data = data;
    }

    public List<Resource<? extends Attributes>> getIncluded() {
        return included;
    }

    public void setIncluded(List<Resource<? extends Attributes>> included) {
        this.included = included;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public M getMeta() {
        return meta;
    }

    public void setMeta(M meta) {
        this.meta = meta;
    }

    public List<CommunicationError> getErrors() {
        return errors;
    }

    public void setErrors(List<CommunicationError> errors) {
        this.errors = errors;
    }

    public JsonApi getJsonApi() {
        return jsonApi;
    }

    public void setJsonApi(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }
}
