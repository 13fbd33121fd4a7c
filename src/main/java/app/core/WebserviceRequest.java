/*
 * Holds one queued HTTP call: its target, method, headers, optional body, the caller's callback,
 * and an optional next request that runs after this one succeeds.
 */
package app.core;

import java.util.Hashtable;

public class WebserviceRequest {
    public WebserviceRequest nextRequest;
    /**
     * Must be non-null and modifiable, since dispatch adds default and Authorization headers into
     * it.
     */
    public Hashtable<String, String> headers;
    public ResponseCallback callback;
    /**
     * Set by RequestQueue.dispatch, which replaces any earlier value.
     */
    public ResponseCallback internalCallback;
    public String url;
    public String method;
    public String body;

    public WebserviceRequest(final String url, final String method, final Hashtable<String, String> headers, final String body, final ResponseCallback callback) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
        this.method = method;
    }
}
