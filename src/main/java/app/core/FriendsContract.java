package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

/**
 * Contract class for the friends feature.
 */
public interface FriendsContract
{
    /**
     * Whether the friends feature can be used; FriendsPresenter answers from
     * FacebookFriendsHelper.
     */
    boolean isAvailable();

    /**
     * Intrinsics if we are currently logged in.
     *
     * @return true if logged in.
     */
    boolean isLoggedIn();

    /**
     * FriendsPresenter answers from whether the Facebook helper has friends access.
     */
    boolean isPending();

    /**
     * refreshes friends.
     */
    void refresh();

    /**
     * a callback for the friends presenter.
     */
    interface FriendsCallback
    {
        /**
         * invoked when friends have been loaded.
         *
         * @param friends the loaded friends.
         */
        void onFriendsLoaded(List<Friend> friends);

        /**
         * invoked when the friends could not be loaded.
         */
        void onFailure();
    }
}
