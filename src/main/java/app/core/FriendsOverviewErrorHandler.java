/*
 * Error handler for the friends overview view: it stops the refresh indicator and returns true to
 * report the error as handled, and getType names the view class it applies to.
 */
package app.core;

import android.support.annotation.NonNull;

import com.dradatro.android.friends.overview.FriendsOverviewContract;

public final class FriendsOverviewErrorHandler implements TypedHandler {

    @Override
    public boolean handle(Object view) {
        ((FriendsOverviewContract.View)view).setRefreshing(false);
        return true;
    }

    @Override
    @NonNull
    public Class<FriendsOverviewContract.View> getType() {
        return FriendsOverviewContract.View.class;
    }
}
