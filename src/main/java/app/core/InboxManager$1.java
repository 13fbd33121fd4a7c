/*
 * Handles the response of a notification inbox fetch and turns each outcome into one
 * ResultCallback3 call. On success, it parses the body into items and a count and passes the
 * fetched items to NotificationCache.invalidate. It then gives the callback the cached items
 * followed by the fetched ones. A transport error reaches onError as is, and an error response is
 * wrapped in a MobileEngageException first.
 */
package app.core;

import com.emarsys.mobileengage.MobileEngageException;

import java.util.ArrayList;
import java.util.List;

public final class InboxManager$1 implements ResponseCallback2 {

    final InboxManager manager;

    final ResultCallback3 callback;

    public InboxManager$1(final InboxManager manager, final ResultCallback3 callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final String id, final ResponseModel responseModel) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: id %s, responseModel %s", id, responseModel);
        final InboxItems remoteResult;
        remoteResult = InboxParser.parseNotificationInboxResponse(responseModel.body);
        final List<InboxItem> remoteResultItems = remoteResult.items;
        // Cached notifications are put before the freshly fetched ones.
        NotificationCache.invalidate(remoteResultItems);
        final List<InboxItem> cachedItems = NotificationCache.cache;
        // A new list is built, so addAll leaves the shared cache list unchanged.
        final ArrayList<InboxItem> inboxItems = new ArrayList<>(cachedItems);
        inboxItems.addAll(remoteResultItems);
        // The count comes from the fetched response alone; the cached items are not added to it
        // here.
        final int badgeCount = remoteResult.count;
        final InboxItems mergedResult = new InboxItems(inboxItems, badgeCount);
        this.callback.onSuccess(mergedResult);
    }

    @Override
    public final void onError(final String id, final Exception cause) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: id %s, cause %s", id, cause);
        this.callback.onError(cause);
    }

    @Override
    public final void onResponseError(final String id, final ResponseModel responseModel) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: id %s, responseModel %s", id, responseModel);
        this.callback.onError(new MobileEngageException(responseModel));
    }
}
