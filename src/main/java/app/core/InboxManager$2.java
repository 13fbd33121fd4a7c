/*
 * Handles an inbox request response by only logging it. Each of the three outcomes is written to
 * the inbox log topic with the request id and the response or cause, and nothing is passed to a
 * caller.
 */
package app.core;

import com.emarsys.mobileengage.MobileEngageException;

public final class InboxManager$2 implements ResponseCallback2 {

    final InboxManager manager;

    final CompletionListener listener;

    public InboxManager$2(final InboxManager manager) {
        super();
        this.manager = manager;
        this.listener = null;
    }

    @Override
    public final void onSuccess(final String id, final ResponseModel responseModel) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: id %s, responseModel %s", id, responseModel);
    }

    @Override
    public final void onError(final String id, final Exception cause) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: id %s, cause %s", id, cause);
    }

    @Override
    public final void onResponseError(final String id, final ResponseModel responseModel) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: id %s, responseModel %s", id, responseModel);
        if (this.listener != null) {
            new MobileEngageException(responseModel);
        }
    }
}
