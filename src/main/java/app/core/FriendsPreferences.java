package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * a friends-specific preference class.
 */
public final class FriendsPreferences
{
    /**
     * the unique key for the stored createdAt value.
     */
    private final String createdAtKey = "friendsCreatedAt";

    /**
     * the unique key for the stored updatedAt value.
     */
    private final String updatedAtKey = "friendsUpdatedAt";

    /**
     * the unique key for the stored nextFullSyncKey value.
     */
    private final String nextFullSyncKey = "friendsNextFullSync";

    /**
     * a context object.
     */
    private Context context;

    /**
     * the friends' shared preferences object.
     */
    public SharedPreferences preferences;

    /**
     * the singleton instance.
     */
    public static FriendsPreferences instance;

    /**
     * constructor.
     *
     * @param context a context.
     */
    public FriendsPreferences(Context context)
    {
        // The default shared preferences are shared app-wide, so the keys carry a "friends" prefix
        // to keep them apart. The context is stored exactly as it is passed in.
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
