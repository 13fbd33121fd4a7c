/*
 * Loads the signed-in user's accepted friends and pending friend requests from the social endpoint
 * page by page. It also forwards accept, decline and request actions to FriendsNetworkRepository.
 * Each list load starts with updatedSince 0, and a page whose meta reports more data is emitted
 * and then followed by a request starting from that page's lastUpdatedAt. The pages therefore
 * arrive in order as one stream. Each page is turned into a filtered Friend list on the main
 * thread, and reduce joins those lists into one list that is emitted after the last page.
 */
package app.core;

import rx.functions.Func2;

import rx.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;
import rx.Observable;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.overview.FriendsOverviewContract;
import com.dradatro.android.network.social.data.friendship.FriendshipFilter;
import com.dradatro.android.network.social.data.friendship.FriendshipMeta;
import com.dradatro.android.network.social.data.friendship.FriendshipPage;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Repository behind the friends overview. Every request reads the signed-in user's id from
 * SsoSession at call time, so a change of user applies from the next call on.
 */
public final class FriendsOverviewRepository implements FriendsOverviewContract.FriendsRepository {
    /**
     * Field list passed as the last argument of getFriendshipsV1 in requestFriendshipsPage.
     */
    private static final String filter = "friend.first_name,friend.last_name";
    private final String acceptedStatus = "accepted";
    /**
     * Status sent in the filter for friend requests.
     */
    private final String pendingStatus = "pending";

    @Override
    public final Observable<List<Friend>> loadFriendRequests() {
        // 0 means "updated since the start", so the chain begins with the first page. Later pages
        // are chained inside requestFriendRequestsPage.
        Observable cq = requestFriendRequestsPage(0);
        // Network calls run on the io scheduler, and observeOn moves the filtering and joining to
        // the main thread.
        Observable cq2 = cq.subscribeOn(Schedulers.io());
        Observable cq3 = cq2.observeOn(AndroidSchedulers.mainThread())
                .map((Func1) PendingFriendsFilter.INSTANCE)
                .reduce((Func2) FriendListConcatAlt.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(cq3, "loadRequestPageAndNext()\u2026lus(t2).toMutableList() }");
        return cq3;
    }

    @Override
    public final Observable<FriendshipStructure> declineFriendship(Friend friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        FriendsNetworkRepository friendsNetworkRepository = FriendsNetworkRepository.instance;
        // Deletes the friendship between friend and the current user, whose id is passed as a
        // decimal string.
        return FriendsNetworkRepository.deleteFriendship(String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue()), friend);
    }

    /**
     * Requests one page of pending friendships whose initiator flag is false and that changed
     * since j. It keeps chaining further pages while the server reports more data.
     */
    final Observable<FriendshipStructure> requestFriendRequestsPage(long j) {
        SocialEndpointReactiveWrapper.Companion f = SocialEndpointReactiveWrapper.companion;
        SocialEndpointReactiveWrapper s = SocialEndpointReactiveWrapper.getInstance();
        // The user id is read on every page request, so pages chained later use whatever id is
        // current at that moment.
        String s2 = String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue());
        FriendshipFilter filter2 = new FriendshipFilter();
        filter2.setStatus(pendingStatus);
        filter2.setInitiator(Boolean.FALSE);
        filter2.setUpdatedSince(j);
        Map<String, String> map = filter2.toMap();
        Intrinsics.checkExpressionValueIsNotNull(map, "FriendshipFilter().apply\u2026dAt\n            }.toMap()");
        Map<String, String> map2 = new FriendshipPage().toMap();
        Intrinsics.checkExpressionValueIsNotNull(map2, "FriendshipPage().toMap()");
        // Here the fourth argument is "updated_at", and a default FriendshipPage supplies the page
        // map.
        Observable cq = s.getFriendshipsV1(s2, map, map2, "updated_at").flatMap((Func1) new Func1() {
            @Override
            public final Object call(Object obj) {
                FriendshipStructure friendshipStructure = (FriendshipStructure) obj;
                Intrinsics.checkExpressionValueIsNotNull(friendshipStructure, "it");
                if (!((FriendshipMeta) friendshipStructure.getMeta()).moreDataAvailable) {
                    // Last page: emit it alone and complete.
                    return Observable.just(friendshipStructure);
                }
                Observable cq = Observable.just(friendshipStructure);
                FriendsOverviewRepository repository = FriendsOverviewRepository.this;
                Long lastUpdatedAt = ((FriendshipMeta) friendshipStructure.getMeta()).lastUpdatedAt;
                Intrinsics.checkExpressionValueIsNotNull(lastUpdatedAt, "it.meta.lastUpdatedAt");
                // concat emits this page first and only then subscribes to the next request.
                // Example: page one has moreDataAvailable true and lastUpdatedAt 500, so it is
                // emitted and the next request asks for updatedSince 500. When that page reports
                // no more data, the stream completes. A null lastUpdatedAt makes the check above
                // throw, which ends the stream with an error.
                return Observable.concat(cq, repository.requestFriendRequestsPage(lastUpdatedAt.longValue()));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(cq, "getRequests(lastUpdatedA\u2026          }\n            }");
        return cq;
    }

    @Override
    public final Observable<FriendshipStructure> acceptFriendship(Friend friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        FriendsNetworkRepository friendsNetworkRepository = FriendsNetworkRepository.instance;
        // Accepts friend's request on behalf of the current user.
        return FriendsNetworkRepository.acceptFriendship(String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue()), friend);
    }

    @Override
    public final Observable<List<Friend>> loadFriends() {
        // Same flow as loadFriendRequests: start at 0, page through, filter each page, then join
        // into one list on the main thread.
        Observable cq = requestFriendshipsPage(0);
        Observable cq2 = cq.subscribeOn(Schedulers.io());
        Observable cq3 = cq2.observeOn(AndroidSchedulers.mainThread())
                .map((Func1) AcceptedFriendsFilter.INSTANCE)
                .reduce((Func2) FriendListConcat.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(cq3, "loadFriendshipPageAndNex\u2026lus(t2).toMutableList() }");
        return cq3;
    }

    /**
     * Same paging rule as requestFriendRequestsPage. The filter sets only updatedSince, and the
     * request passes the field list instead of "updated_at".
     */
    final Observable<FriendshipStructure> requestFriendshipsPage(long j) {
        SocialEndpointReactiveWrapper.Companion f = SocialEndpointReactiveWrapper.companion;
        SocialEndpointReactiveWrapper s = SocialEndpointReactiveWrapper.getInstance();
        String s2 = String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue());
        FriendshipFilter filter2 = new FriendshipFilter();
        // No status is set, so any status can come back. AcceptedFriendsFilter later keeps only
        // status 2.
        filter2.setUpdatedSince(j);
        Map<String, String> map = filter2.toMap();
        Intrinsics.checkExpressionValueIsNotNull(map, "FriendshipFilter().apply\u2026                }.toMap()");
        Map<String, String> map2 = new FriendshipPage().toMap();
        Intrinsics.checkExpressionValueIsNotNull(map2, "FriendshipPage().toMap()");
        Observable cq = s.getFriendshipsV1(s2, map, map2, filter).flatMap((Func1) new Func1() {
            @Override
            public final Object call(Object obj) {
                FriendshipStructure friendshipStructure = (FriendshipStructure) obj;
                Intrinsics.checkExpressionValueIsNotNull(friendshipStructure, "it");
                if (!((FriendshipMeta) friendshipStructure.getMeta()).moreDataAvailable) {
                    return Observable.just(friendshipStructure);
                }
                Observable cq = Observable.just(friendshipStructure);
                FriendsOverviewRepository repository = FriendsOverviewRepository.this;
                Long lastUpdatedAt = ((FriendshipMeta) friendshipStructure.getMeta()).lastUpdatedAt;
                Intrinsics.checkExpressionValueIsNotNull(lastUpdatedAt, "it.meta.lastUpdatedAt");
                return Observable.concat(cq, repository.requestFriendshipsPage(lastUpdatedAt.longValue()));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(cq, "getFriendships(lastUpdat\u2026          }\n            }");
        return cq;
    }

    @Override
    public final Observable<FriendshipStructure> requestFriendship(Friend friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        FriendsNetworkRepository friendsNetworkRepository = FriendsNetworkRepository.instance;
        // Sends a friendship request from the current user to friend.
        return FriendsNetworkRepository.requestFriendship(String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue()), friend);
    }
}
