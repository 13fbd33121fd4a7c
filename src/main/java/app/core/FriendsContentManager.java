package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.facade.UsersFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * ContentProviderManager for Friends and FriendsUser objects.
 */
public final class FriendsContentManager extends BaseContentProviderManager
{
    /**
     * the app's ContentResolver.
     */
    public final ContentResolver resolver;

    /**
     * the content manager's application context.
     */
    private final Context context;

    /**
     * our singleton instance.
     */
    private static FriendsContentManager instance;

    /**
     * constructor.
     *
     * @param context a context.
     */
    private FriendsContentManager(Context context)
    {
        // The application context is held so that the singleton does not keep an Activity alive.
        this.resolver = context.getApplicationContext().getContentResolver();
        this.context = context.getApplicationContext();

    }

    /**
     * @param context a context.
     * @return the singleton instance of this class.
     */
    /** Runs the operation on this manager's provider; the friends sync writes its pages so. */
    @Override
    public void execute(ContentProviderManagerOperation<?> operation)
    {
        super.execute(operation);
    }

    /** The number of the user's accepted friends. */
    public final int getFriendsCount(String userId)
    {
        PendingRequestCountQuery query = new PendingRequestCountQuery(this, userId);
        execute(query);
        return query.getResult();
    }

    /** The number of friendship requests that others sent the user and that are not answered. */
    public final int getOpenRequestsCount(String userId)
    {
        IncomingRequestCountQuery query = new IncomingRequestCountQuery(this, userId);
        execute(query);
        return query.getResult();
    }

    public static FriendsContentManager getInstance(Context context)
    {
        // The first caller's context creates the instance; context arguments from later calls are
        // ignored.
        if (instance == null)
        {
            instance = new FriendsContentManager(context);
        }
        return instance;
    }

    /**
     * @param value a value for a selection.
     * @return the value as an escaped SQL string literal, or NULL.
     */
    static String toSqlLiteral(String value)
    {
        // Quotes the value and doubles inner quotes, e.g. O'Brien becomes 'O''Brien'; null becomes
        // the bare keyword NULL rather than a quoted string.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * get all ids for stored users.
     */
    public final HashSet<String> getUserIds()
    {
        // Reads every stored user id; FriendsWriteTask uses the set to choose between update and
        // insert.
        Cursor cursor = resolver.query(UsersFacade.CONTENT_URI_USERS, new String[] { "_id" }, null, null, null);

        HashSet<String> result = new HashSet<>();

        while (cursor.moveToNext())
        {
            result.add(cursor.getString(cursor.getColumnIndex("_id")));
        }

        CursorHelper.closeCursor(cursor);

        return result;
    }

    /**
     * Updates friendship-status of a list of friend objects.
     *
     * @param friendList the list to update.
     * @param userId     the userId.
     */
    public final void updateFriendshipStatus(List<Friend> friendList, String userId)
    {
        // Returning early on an empty list means no query is built or sent.
        if (friendList.isEmpty())
        {
            return;
        }

        // The capacity assumes about 15 characters per id, e.g. 10 friends give 150; the builder
        // grows if ids are longer.
        SqlInBuilder selection = new SqlInBuilder("friendId IN (", ")", friendList.size() * 15);

        HashMap<String, Friend> userIds = new HashMap<>(friendList.size());

        for (Friend friend : friendList)
        {
            // Only friendships owned by userId are looked up; the others keep their current
            // status.
            if (friend.friendship.userId.equals(userId))
            {
                // Keyed by friend id, so a later friend with the same friend id replaces the
                // earlier one.
                userIds.put(friend.friendship.getFriendId(), friend);
                selection.appendValue(friend.friendship.getFriendId());
            }
        }

        // The closing string has to be appended after the last value; SqlInBuilder never adds it
        // itself.
        selection.builder.append(selection.closing);
        String selectionString = selection.builder.toString();

        Cursor cursor = resolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS, new String[] {
                "friendId",
                "initiator",
                "status"
        }, selectionString, null, null);

        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                String id = cursor.getString(cursor.getColumnIndex("friendId"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                boolean initiator = cursor.getInt(cursor.getColumnIndex("initiator")) == 1;

                Friend friend = userIds.get(id);
                if (friend != null)
                {
                    // A stored status of 8 is reported as 0.
                    if (status == 8)
                    {
                        friend.friendship.status = 0;
                    }
                    else if (!initiator && status == 4)
                    {
                        // Stored status 4 with initiator false is reported as status 4 with
                        // initiator true; this is the only case where the stored flag is not
                        // copied.
                        friend.friendship.status = 4;
                        friend.friendship.initiator = true;
                    }
                    else
                    {
                        friend.friendship.initiator = initiator;
                        friend.friendship.status = status;
                    }
                }
            }
            while (cursor.moveToNext());

            // The cursor is closed on both branches, including when it is empty or null.
            CursorHelper.closeCursor(cursor);
        }
        else
        {
            CursorHelper.closeCursor(cursor);
        }
    }

    /**
     * a sql-in query builder.
     */
    final class SqlInBuilder
    {
        /**
         * a string builder.
         */
        StringBuilder builder;

        /**
         * a flag indicating first run.
         */
        private boolean first = true;

        /**
         * the closing string.
         */
        final String closing;

        /**
         * appends an escaped value, separated by a comma from the previous one.
         *
         * @param value the value to append.
         */
        public final void appendValue(String value)
        {
            // The first value gets no leading comma, e.g. values a and b give 'a','b'.
            if (first)
            {
                first = false;
            }
            else
            {
                builder.append(",");
            }

            builder.append(DatabaseUtils.sqlEscapeString(value));
        }

        /**
         * constructor.
         *
         * @param opening the opening string.
         * @param closing the closing string.
         * @param size    the size of the string builder.
         */
        public SqlInBuilder(final String opening, final String closing, int size)
        {
            this.closing = closing;
            builder = new StringBuilder(size);
            // The opening string is written at construction, so every appended value follows it.
            builder.append(opening);
        }
    }
}
