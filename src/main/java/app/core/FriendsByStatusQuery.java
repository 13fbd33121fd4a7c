/*
 * Loads a user's friends from the content provider in two queries: first the friendship rows for
 * the user, optionally narrowed by status, then the user rows whose ids are those friendships'
 * friend ids, sorted by first and last name ignoring case. Each user row is paired with its
 * friendship through a map keyed by friend id. The resulting list of Friend objects is handed to
 * the base operation with setResult. The operation runs when passed to the manager's execute,
 * after which getResult yields the list.
 */
package app.core;

import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.data.FriendsUser;
import com.dradatro.android.friends.model.data.Friendship;
import com.dradatro.android.friends.model.facade.UsersFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FriendsByStatusQuery extends BaseContentProviderManager.ContentProviderManagerOperation<List<Friend>>
{

    final String userId;
    final FriendsContentManager manager;

    final int status;
    final boolean sortByName;


    public FriendsByStatusQuery(final FriendsContentManager friendsContentManager, final String userId, final int status)
    {
        // The superclass is an inner class of the manager's base type, so the manager must be
        // given as its enclosing instance.
        friendsContentManager.super();
        this.manager = friendsContentManager;
        this.userId = userId;
        this.status = status;

        // always sorted by name
        sortByName = true;
    }

    @Override
    public final void execute()
    {
        List<Friend> friendList = new ArrayList<Friend>();

        StringBuilder whereBuilder = new StringBuilder();
        // The id goes through toSqlLiteral, so quotes inside it are escaped; a null id becomes
        // userId=NULL, which matches no row.
        whereBuilder.append("userId=" + FriendsContentManager.toSqlLiteral(userId));

        // Status 4 also requires initiator=0 and status 2 filters on status alone. Any other value
        // adds no status filter, so all of the user's friendships are loaded.
        if (status == 4)
        {
            whereBuilder.append(" AND ");
            whereBuilder.append("status=4");
            whereBuilder.append(" AND ");
            whereBuilder.append("initiator=0");
        }
        else if (status == 2)
        {
            whereBuilder.append(" AND ");
            whereBuilder.append("status=2");
        }

        Cursor friendshipCursor = manager.resolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS, null, whereBuilder.toString(), null, null);
        HashMap<String, Friendship> friendMap = new HashMap<String, Friendship>();
        StringBuffer arg = new StringBuffer();

        // friendMap keys rows by friendId, so if two rows share one, the later row wins. arg
        // collects every friend id as an escaped literal followed by a comma.
        while (friendshipCursor.moveToNext())
        {
            Friendship friendship = new Friendship();
            friendship.id = friendshipCursor.getString(friendshipCursor.getColumnIndex("_id"));
            friendship.status = friendshipCursor.getInt(friendshipCursor.getColumnIndex("status"));
            friendship.userId = friendshipCursor.getString(friendshipCursor.getColumnIndex("userId"));
            friendship.friendId = friendshipCursor.getString(friendshipCursor.getColumnIndex("friendId"));
            friendship.updatedAt = friendshipCursor.getLong(friendshipCursor.getColumnIndex("updatedAt"));
            friendship.createdAt = friendshipCursor.getLong(friendshipCursor.getColumnIndex("createdAt"));
            // A stored 1 means true; any other value, including 0, reads as false.
            boolean initiator = friendshipCursor.getInt(friendshipCursor.getColumnIndex("initiator")) == 1;
            friendship.initiator = initiator;

            friendMap.put(friendship.friendId, friendship);
            arg.append(FriendsContentManager.toSqlLiteral(friendship.friendId) + ",");
        }

        if (arg.length() > 0)
        {
            // Drops the trailing comma, turning 'a','b', into 'a','b'; with no rows the list stays
            // empty.
            arg.deleteCharAt(arg.length() - 1);
        }
        CursorHelper.closeCursor(friendshipCursor);


        String sortOrderArg = null;
        // The constructor always sets sortByName to true, so the case-insensitive name order is
        // the one used.
        if (sortByName)
        {
            sortOrderArg = "firstName COLLATE NOCASE, lastName COLLATE NOCASE";
        }
        else
        {
            sortOrderArg = "rowid DESC";
        }


        Cursor friendsCursor = manager.resolver.query(UsersFacade.CONTENT_URI_USERS, null, "_id IN (" + arg.toString() + ")", null, sortOrderArg);


        while (friendsCursor.moveToNext())
        {
            FriendsUser friendsUser = new FriendsUser();
            friendsUser.id = friendsCursor.getString(friendsCursor.getColumnIndex("_id"));
            friendsUser.firstName = friendsCursor.getString(friendsCursor.getColumnIndex("firstName"));
            friendsUser.lastName = friendsCursor.getString(friendsCursor.getColumnIndex("lastName"));
            friendsUser.avatarUrl = friendsCursor.getString(friendsCursor.getColumnIndex("avatarUrl"));
            friendsUser.updatedAt = friendsCursor.getLong(friendsCursor.getColumnIndex("updatedAt"));
            friendsUser.createdAt = friendsCursor.getLong(friendsCursor.getColumnIndex("createdAt"));
            friendsUser.profileUrl = friendsCursor.getString(friendsCursor.getColumnIndex("profileUrl"));


            // User ids were selected from the friend ids, so each lookup finds the friendship
            // loaded for that user.
            Friend friend = new Friend(friendsUser, friendMap.get(friendsUser.id));
            friendList.add(friend);
        }
        CursorHelper.closeCursor(friendsCursor);

        setResult(friendList);
    }


}
