/*
 * Connects the app's inbox operations to the shared Engage.inboxManager. onResult fetches
 * notifications with a GET request and onDismissed sends a POST request, but only when the manager
 * has a contact field whose id is not -1 and whose value is not null. Both build request headers
 * from the manager's config and put the request on its request queue with an InboxManager$
 * callback object.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class InboxProvider implements CrmOperationListener {

    /**
     * Each method does nothing when the function it forwards to is null.
     */
    public static class InboxResultListener implements ResultCallback3<InboxItems> {
        private Function1<? super String, Unit> successCallback;
        private Function1<? super Integer, Unit> errorCallback;

        @Override
        public void onSuccess(InboxItems result) {
            Function1<? super Integer, Unit> callback2 = errorCallback;
            if (callback2 == null) return;
            // A null result is passed on as null instead of a count.
            callback2.invoke(result != null ? Integer.valueOf(result.count) : null);
        }

        @Override
        public void onError(Exception e) {
            Function1<? super String, Unit> callback2 = successCallback;
            if (callback2 == null) return;
            // A null exception is passed on as a null message.
            callback2.invoke(e != null ? e.getMessage() : null);
        }
    }

    @Override
    public final void onResult(InboxResultListener resultListener) {
        // Rejects a null listener before any request is built.
        Intrinsics.checkParameterIsNotNull(resultListener, "listener");
        final ResultCallback3<InboxItems> resultCallback = resultListener;

        InboxManager inboxManager = Engage.inboxManager;
        SdkLogger.log(LogTopic.INBOX, "Arguments: resultListener %s", resultCallback);
        if (inboxManager.contactField != null) {
            ContactField contactField = inboxManager.contactField;
            // An id of -1 or a null value counts as unusable, the same as having no contact field.
            if (contactField.contactFieldId != -1 && contactField.contactFieldValue != null) {
                Request.Builder inboxMessagesRequestBuilder = new Request.Builder();
                inboxMessagesRequestBuilder.url = "https://me-inbox.eservice.emarsys.net/api/notifications";
                inboxMessagesRequestBuilder.headers = inboxManager.createHeaders(inboxManager.config);
                inboxMessagesRequestBuilder.method = "GET";
                Request request = inboxMessagesRequestBuilder.build();
                // The response goes to InboxManager$1 together with the caller's callback.
                inboxManager.requestQueue.enqueue(request, new InboxManager$1(inboxManager, resultCallback));
                return;
            }
        }
        // Reached when the contact field is missing or incomplete: no request is sent, and the
        // callback goes to InboxManager$4 on the main handler.
        inboxManager.mainHandler.post(new InboxManager$4(inboxManager, resultCallback));
    }

    @Override
    public final void onDismissed() {
        InboxManager inboxManager = Engage.inboxManager;
        // Logs a null listener argument because this call takes no listener.
        SdkLogger.log(LogTopic.INBOX, "Arguments: resultListener %s", new Object[]{null});
        if (inboxManager.contactField != null) {
            ContactField contactField = inboxManager.contactField;
            // Returns silently when there is no usable contact field, so nothing is sent and
            // nobody is notified.
            if (contactField.contactFieldId == -1 || contactField.contactFieldValue == null) {
                return;
            }
        } else {
            return;
        }
        Request.Builder badgeResetRequestBuilder = new Request.Builder();
        badgeResetRequestBuilder.url = "https://me-inbox.eservice.emarsys.net/api/reset-badge-count";
        badgeResetRequestBuilder.headers = inboxManager.createHeaders(inboxManager.config);
        badgeResetRequestBuilder.method = "POST";
        Request request = badgeResetRequestBuilder.build();
        // InboxManager$2 handles completion and gets no caller callback, so the caller never sees
        // the outcome.
        inboxManager.requestQueue.enqueue(request, new InboxManager$2(inboxManager));
    }
}
