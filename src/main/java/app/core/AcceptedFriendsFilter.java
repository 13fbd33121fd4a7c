package app.core;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns one FriendshipStructure page into the current user's friends. It keeps only entries with a
 * non-empty first name and friendship status 2, accepted. It always returns a new list, which is empty when
 * nothing matches.
 */
final class AcceptedFriendsFilter<T, R> implements Func1<T, R> {
    public static final AcceptedFriendsFilter INSTANCE = new AcceptedFriendsFilter();

    AcceptedFriendsFilter() {
    }

    @Override
    public final Object call(Object obj) {
        FriendshipStructure friendshipStructure = (FriendshipStructure) obj;
        List list = (List) new ArrayList();
        List friends = FriendsConverter.fromFriendshipStructure(friendshipStructure, String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue()));
        Intrinsics.checkExpressionValueIsNotNull(friends, "Utils.getFriends(it, Use\u2026et().id.get().toString())");
        Iterable<T> iterable = friends;
        Collection collection = (Collection) new ArrayList();
        for (T t : iterable) {
            T t2 = t;
            Friend friend = (Friend) t2;
            String str = friend.friendsUser.firstName;
            // A null first name throws here, so every friend in the page must carry one. Empty
            // names are skipped, not rejected.
            Intrinsics.checkExpressionValueIsNotNull(str, "it.friendsUser.firstName");
            boolean z = false;
            if ((str.length() != 0) && friend.friendship.status == 2) {
                z = true;
            }
            if (z) {
                collection.add(t2);
            }
        }
        list.addAll((List) collection);
        return list;
    }
}
