// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: a request to the service.
package app.core;

import java.util.Map;

public final class Request {
    public final String url;
    public final Map<String, String> headers;
    public final String method;

    private Request(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.method = builder.method;
    }

    public static final class Builder {
        public String url;
        public Map<String, String> headers;
        public String method;

        public Request build() {
            return new Request(this);
        }
    }
}
