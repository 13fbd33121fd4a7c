/*
 * Runnable that fails an inbox fetch: it passes the callback a NotificationInboxException stating
 * that AppLogin has to be called first.
 */
package app.core;

import com.emarsys.mobileengage.inbox.NotificationInboxException;

public final class InboxManager$4 implements Runnable {

    final InboxManager manager;
    final ResultCallback3 callback;

    public InboxManager$4(final InboxManager manager, final ResultCallback3 callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onError(new NotificationInboxException("AppLogin must be called before calling fetchNotifications!"));
    }

}
