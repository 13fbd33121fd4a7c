// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: the messages shown before the inbox was fetched.
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationCache {
    public static final List<InboxItem> cache = new ArrayList<>();

    /** Drops the cached messages that the fetched inbox holds itself. */
    public static void invalidate(List<InboxItem> fetched) {
        for (Iterator<InboxItem> it = cache.iterator(); it.hasNext(); ) {
            String id = it.next().id;
            for (InboxItem item : fetched) {
                if (item.id != null && item.id.equals(id)) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
