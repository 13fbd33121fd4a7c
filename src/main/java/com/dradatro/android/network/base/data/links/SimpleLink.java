/*
 * Holds a link given only as a URL string, which stays null until setUrl runs.
 */
package com.dradatro.android.network.base.data.links;

import java.io.Serializable;

public class SimpleLink implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
