/*
 * Applies one batch of friend changes to the content provider inside a manager transaction. It
 * first deletes the friendships and users of the friends to remove, then upserts the friendship
 * and user rows of each friend to save. Each upsert chooses between update and insert by checking
 * id sets read after the deletes. Any exception rolls back the batch, and the Boolean result tells
 * whether it was committed.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.facade.UsersFacade;

import java.util.HashSet;
import java.util.List;

public final class FriendsWriteTask extends BaseContentProviderManager.ContentProviderManagerOperation<Boolean>
{
    final List friendsToRemove;
    final List friendsToSave;
    final FriendsContentManager manager;

    public FriendsWriteTask(FriendsContentManager friendsContentManager, List<Friend> friendsToRemove, List<Friend> friendsToSave)
    {
        friendsContentManager.super();
        this.manager = friendsContentManager;
        this.friendsToRemove = friendsToRemove;
        this.friendsToSave = friendsToSave;
    }

    @Override
    public final void execute()
    {
        StringBuffer userIdsToDelete = new StringBuffer();
        StringBuffer friendShipIdsToDelete = new StringBuffer();
        // Builds two matching comma-separated lists of escaped ids, adding a comma after every
        // item but the last; two friends give 'u1','u2'.
        for (int i = 0; i < friendsToRemove.size(); i++)
        {
            Friend friend = (Friend) friendsToRemove.get(i);
            if (i + 1 < friendsToRemove.size())
            {
                userIdsToDelete.append(FriendsContentManager.toSqlLiteral(friend.friendsUser.id) + ",");
                friendShipIdsToDelete.append(FriendsContentManager.toSqlLiteral(friend.friendship.id) + ",");
            }
            else
            {
                userIdsToDelete.append(FriendsContentManager.toSqlLiteral(friend.friendsUser.id));
                friendShipIdsToDelete.append(FriendsContentManager.toSqlLiteral(friend.friendship.id));
            }

        }

        try
        {
            // All deletes and writes run between begin and commit, and the catch calls rollback
            // for any exception thrown in between.
            manager.begin();

            manager.resolver.delete(UsersFacade.CONTENT_URI_FRIENDSHIPS, "_id IN (" + friendShipIdsToDelete.toString() + ")", null);
            manager.resolver.delete(UsersFacade.CONTENT_URI_USERS, "_id IN (" + userIdsToDelete.toString() + ")", null);

            // Existing ids are read after the deletes, so a friend that is both removed and saved
            // takes the insert path.
            Cursor cursor = manager.resolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS, new String[] {"_id"}, null, null, null);
            HashSet<String> storedFriendships = new HashSet<>();

            while (cursor.moveToNext())
            {
                storedFriendships.add(cursor.getString(cursor.getColumnIndex("_id")));
            }

            CursorHelper.closeCursor(cursor);

            HashSet<String> userIds = manager.getUserIds();

            // The raw list is cast to List<Friend>; a non-Friend element would throw inside the
            // try and roll back the batch.
            for (Friend friend : (List<Friend>) friendsToSave)
            {
                ContentValues friendshipCV = new ContentValues();
                friendshipCV.put("_id", friend.friendship.id);
                friendshipCV.put("userId", friend.friendship.userId);
                friendshipCV.put("friendId", friend.friendship.friendId);
                friendshipCV.put("status", Integer.valueOf(friend.friendship.status));
                // initiator is stored as a Boolean; the queries read it back as an integer and
                // treat 1 as true.
                friendshipCV.put("initiator", Boolean.valueOf(friend.friendship.initiator));
                friendshipCV.put("updatedAt", Long.valueOf(friend.friendship.updatedAt));
                friendshipCV.put("createdAt", Long.valueOf(friend.friendship.createdAt));

                // The id sets are not updated inside the loop, so a new id appearing twice in
                // friendsToSave takes the insert branch both times.
                if (storedFriendships.contains(friend.friendship.id))
                {
                    manager.resolver.update(UsersFacade.CONTENT_URI_FRIENDSHIPS, friendshipCV, "_id=" + FriendsContentManager.toSqlLiteral(friend.friendship.id), null);
                }
                else
                {
                    manager.resolver.insert(UsersFacade.CONTENT_URI_FRIENDSHIPS, friendshipCV);
                }

                // The user row holds name, avatar, city, country and profile URL; its timestamps
                // are not written.
                ContentValues userCV = new ContentValues();
                userCV.put("_id", friend.friendsUser.id);
                userCV.put("firstName", friend.friendsUser.firstName);
                userCV.put("lastName", friend.friendsUser.lastName);
                userCV.put("avatarUrl", friend.friendsUser.avatarUrl);
                userCV.put("cityName", friend.friendsUser.cityName);
                userCV.put("countryCode", friend.friendsUser.countryCode);
                userCV.put("profileUrl", friend.friendsUser.profileUrl);

                if (userIds.contains(friend.friendsUser.id))
                {
                    manager.resolver.update(UsersFacade.CONTENT_URI_USERS, userCV, "_id=" + FriendsContentManager.toSqlLiteral(friend.friendsUser.id), null);
                }
                else
                {
                    manager.resolver.insert(UsersFacade.CONTENT_URI_USERS, userCV);
                }

            }

            manager.commit();

        }
        catch (Exception e)
        {
            // Catches any exception from the deletes, queries or writes, undoes the transaction
            // and reports FALSE.
            manager.rollback();
            setResult(Boolean.FALSE);
            return;
        }

        // TRUE is set only on the commit path; the rollback path sets FALSE, so callers can tell
        // them apart from the result.
        setResult(Boolean.TRUE);
    }
}
