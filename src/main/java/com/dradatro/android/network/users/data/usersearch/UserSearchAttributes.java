/*
 * Describes a user search: the field to search, the values to match, and an optional page number
 * and size. The boxed Integers stay null when they are not set.
 */
package com.dradatro.android.network.users.data.usersearch;

import com.dradatro.android.network.base.data.Attributes;

import java.util.List;

public class UserSearchAttributes extends Attributes {
    private String searchField;
    private List<String> searchValues;
    private Integer pageNumber;
    private Integer pageSize;

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public List<String> getSearchValues() {
        return searchValues;
    }

    /**
     * Keeps the caller's own list rather than a copy, so later changes to that list show up here.
     */
    public void setSearchValues(List<String> searchValues) {
        this.searchValues = searchValues;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
