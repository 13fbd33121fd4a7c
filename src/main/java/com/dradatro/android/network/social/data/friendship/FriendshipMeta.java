package com.dradatro.android.network.social.data.friendship;

import com.dradatro.android.network.base.data.Meta;

/**
 * Paging of a friendship list: whether more follows, and the newest update in this page.
 */
public class FriendshipMeta extends Meta {
    public boolean moreDataAvailable;
    public Long lastUpdatedAt;
}
