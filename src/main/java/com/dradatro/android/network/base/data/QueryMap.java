package com.dradatro.android.network.base.data;

/**
 * A set of query parameters sent under one key, such as a filter.
 */
public abstract class QueryMap {
    protected abstract String getKey();
}
