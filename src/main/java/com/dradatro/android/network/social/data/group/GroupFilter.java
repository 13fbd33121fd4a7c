/*
 * Holds one optional user id to exclude, tagged with the name members.user_id.not, and reports the
 * constant key "filter" through its getKey override of QueryMap.
 */
package com.dradatro.android.network.social.data.group;

import com.dradatro.android.network.base.data.QueryMap;

import o.fX;

public class GroupFilter extends QueryMap {

    private static final String KEY = "filter";

    @fX(ˊ = "members.user_id.not")
    private String excludedUserId;

    public String getExcludedUserId() {
        return excludedUserId;
    }

    public void setExcludedUserId(final String excludedUserId) {
        this.excludedUserId = excludedUserId;
    }

    @Override
    protected String getKey() {
        return KEY;
    }

}
