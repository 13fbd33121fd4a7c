// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: hears how a request ended.
package app.core;

public interface ResponseCallback2 {
    void onSuccess(String id, ResponseModel responseModel);

    void onError(String id, Exception cause);

    void onResponseError(String id, ResponseModel responseModel);
}
