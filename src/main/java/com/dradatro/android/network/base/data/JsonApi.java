/*
 * The document's jsonapi member, which holds only the version string.
 */
package com.dradatro.android.network.base.data;

import java.io.Serializable;

public class JsonApi implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }
}
