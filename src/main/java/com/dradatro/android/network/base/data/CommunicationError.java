/*
 * Read-only error entry of a JSON:API document, whose four string fields have getters and no
 * setters.
 */
package com.dradatro.android.network.base.data;

import java.io.Serializable;

public class CommunicationError implements Serializable {
    /**
     * Kept as a string rather than as an int.
     */
    private String status;
    private String code;
    private String title;
    private String detail;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
