/*
 * Counts the user's friendship rows with status 4 and initiator 0 in one provider query;
 * FriendsContentManager.getOpenRequestsCount runs it and returns the count.
 */
package app.core;

import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.facade.UsersFacade;

public final class IncomingRequestCountQuery extends BaseContentProviderManager.ContentProviderManagerOperation<Integer>
{
    final FriendsContentManager manager;
    final String userId;

    public IncomingRequestCountQuery(FriendsContentManager friendsContentManager, String userId)
    {
        friendsContentManager.super();
        this.manager = friendsContentManager;
        this.userId = userId;
    }

    @Override
    public final void execute()
    {
        // The provider computes count(*) aliased as count, so one row comes back. The userId is
        // escaped, and a null id becomes userId=NULL, which counts nothing.
        Cursor cursor = manager.resolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS, new String[] {"count(*) AS count"},
                "status=4 AND initiator=0 AND userId=" + FriendsContentManager.toSqlLiteral(userId), null, null);
        int friendshipCount = 0;
        // An empty cursor leaves the count at 0.
        if (cursor.moveToFirst())
        {
            friendshipCount = cursor.getInt(cursor.getColumnIndex("count"));
        }
        CursorHelper.closeCursor(cursor);
        setResult(Integer.valueOf(friendshipCount));
    }
}
