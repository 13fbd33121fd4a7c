// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): a click report of the alternate logger; sent like ClickRequest.
package app.core;

import java.util.Map;

public class AlternateClickRequest extends ClickRequest {
    public AlternateClickRequest(String url, Listener listener, ErrorListener errorListener, Map<String, String> headers) {
        super(url, listener, errorListener, headers);
    }
}
