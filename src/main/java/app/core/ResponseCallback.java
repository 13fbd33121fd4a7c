/*
 * Receives the outcome of one HTTP call: the HTTP status, or -500 or 0 when no status was
 * received.
 */
package app.core;

import java.util.Hashtable;

public interface ResponseCallback {
    void onSuccess(final int statusCode, final String response, final Hashtable<String, String> responseHeaders);

    void onError(final int statusCode, final Exception exception, final String response, final Hashtable<String, String> responseHeaders);
}
