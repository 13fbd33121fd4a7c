/*
 * Holds one link as an href string plus its meta. Both start null and change only through their
 * setters.
 */
package com.dradatro.android.network.base.data.links;

import com.dradatro.android.network.base.data.Meta;

import java.io.Serializable;

public class LinkObject implements Serializable {
    private String href;
    private Meta meta;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
