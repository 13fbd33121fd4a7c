package app.core;

import java.util.List;

/**
 * The messages of the CRM inbox and the number of unread ones.
 */
public final class InboxItems {
    public final List<InboxItem> items;
    public final int count;

    public InboxItems(List<InboxItem> items, int count) {
        this.items = items;
        this.count = count;
    }
}
