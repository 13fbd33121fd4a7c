/*
 * Single-method callback that is handed a GraphRequest by its caller.
 */
package app.core;

import com.facebook.GraphRequest;

public interface GraphRequestCallback {
    void onRequest(GraphRequest request);
}
