/*
 * Tells whether more search results follow. The class has no setter, so nothing here changes the
 * flag.
 */
package com.dradatro.android.network.users.data.usersearch;

import com.dradatro.android.network.base.data.Meta;

public class UserSearchMetaData extends Meta {
    private boolean moreDataAvailable;

    public boolean isMoreDataAvailable() {
        return moreDataAvailable;
    }
}
