// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: an answer of the service.
package app.core;

public final class ResponseModel {
    public final int statusCode;
    public final String body;

    public ResponseModel(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
