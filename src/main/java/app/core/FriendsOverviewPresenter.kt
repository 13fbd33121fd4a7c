/*
 * Drives the friends overview screen. onLoad clears both lists and calls onRefresh, which builds
 * the connect rows and combines the repository's friends and friend-request streams into
 * sortedData before rebuilding the flat list in populateItems. Suggestions arrive separately
 * through onFriendsLoaded, from the social connector that receives this presenter as its callback,
 * and are merged under key 2 before another rebuild. Accept, decline and request actions call the
 * repository, then update the friend's status and remove it from items. release cancels every
 * request held in subscriptions.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import com.dradatro.android.friends.model.data.Friend
import com.dradatro.android.friends.overview.FriendsOverviewContract
import java.util.Collections
import java.util.SortedMap
import java.util.TreeMap
import rx.Observable
import rx.functions.Action1
import rx.functions.Action0
import rx.functions.Func2
import rx.internal.util.ActionSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Acts as the screen's presenter and as the callback the social connector reports to.
 */
class FriendsOverviewPresenter(val context: Context, interactor: FriendsOverviewContract.FriendsRepository, val friendsContentProviderManager: FriendsContentManager) : FriendsOverviewContract.FriendsOverviewPresenter(), FriendsContract.FriendsCallback {


    /**
     * Collects every request started here so that release can cancel them together.
     */
    private val subscriptions = CompositeSubscription()
    private val interactor: FriendsOverviewContract.FriendsRepository
    /**
     * Connect rows built by onRefresh; populateItems appends them under key 1 and filterFriends
     * can return them.
     */
    private val connectItems: MutableList<ListItem2> = ArrayList()
    val socialConnector: FriendsContract

    val items: MutableList<ListItem2> = ArrayList()
    // keys: 0 friend requests, 1 connect suggestions, 2 users you might know, 3 own friends
    var sortedData: SortedMap<Int, List<Friend>> = TreeMap()

    init {
        // The cast requires the given context to be an Activity, otherwise construction throws
        // ClassCastException.
        socialConnector = FriendsPresenter(context as Activity, this)
        this.interactor = interactor
    }

    override fun onRefresh() {
        view.clearFriends()

        //Connect items creation
        var showFacebook = socialConnector.isAvailable() && (!socialConnector.isLoggedIn() || !socialConnector.isPending())
        val permissionStatus = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
        val granted = permissionStatus == PackageManager.PERMISSION_GRANTED
        // The contacts row is offered only when READ_CONTACTS is not granted and the device runs
        // API 23 or later, where the permission can be asked for at runtime.
        val showContacts = !granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        // The header row is added when either source row follows; the fourth PositionInfo argument
        // (2 or 4) is the value onFilterChanged switches on.
        if (showFacebook || showContacts) {
            connectItems.add(StringListItem(ResourceIds2.StringIds.find_more_friends));
        }
        if (showFacebook) {
            connectItems.add(PositionInfo(ResourceIds2.DrawableIds.ic_facebook_f, ResourceIds2.StringIds.facebook, ResourceIds2.StringIds.connect_facebook_friends, 2, ResourceIds2.ColorIds.blizzard_blue));
        }
        if (showContacts) {
            connectItems.add(PositionInfo(ResourceIds2.DrawableIds.ic_friends, ResourceIds2.StringIds.contacts, ResourceIds2.StringIds.connect_contacts_friends, 4, ResourceIds2.ColorIds.blizzard_blue));
        }


        // The empty entry under key 1 makes populateItems visit that key, so the connect rows land
        // between requests (key 0) and suggestions (key 2).
        sortedData.put(1, ArrayList<Friend>());

        // combineLatest emits once both streams have emitted, then on each new emission from
        // either; the combiner's return value is unused, as its job is to store sorted friends
        // under 3 and a copy of the requests under 0.
        subscriptions.add(Observable.combineLatest(interactor.loadFriends(),
                interactor.loadFriendRequests(),
                Func2<List<Friend>, List<Friend>, Any?> { myFriends, friendsRequests ->
                    Collections.sort(myFriends)
                    sortedData.put(3, myFriends)
                    sortedData.put(0, friendsRequests.toList())
                }).subscribe(ActionSubscriber<Any>(Action1 {

            // Each success starts a friends sync and refreshes the social connector, which may
            // later call onFriendsLoaded, and then rebuilds the list.
            FriendsSyncHelper.startFriendsSync(context)
            socialConnector.refresh()
            populateItems()
        }, NetworkErrorAction({
            // On failure the error is shown and the list falls back to friends read from the
            // content provider for the current session user.
            showConnectionError(it)
            // use user id to query content provider
            val userId = SsoSession.getInstance().userId.get().toLong().toString()
            // define select criteria
            val operation = FriendsByStatusQuery(friendsContentProviderManager, userId, 2)
            operation.execute()

            // The result is read straight after execute returns.
            val cachedFriends = operation.result

            // Cached friends are appended to items without clearing it first.
            for (friend in cachedFriends) {
                items.add(FriendItem(friend))
            }
            view.showFriends(items)
        }), Action0 {})))
    }


    override fun onLoad() {
        // Both lists are emptied here; onRefresh itself only appends connect rows.
        items.clear()
        connectItems.clear()
        onRefresh()
    }

    override fun filterFriends(item: PositionInfo): List<ListItem2> {
        // Returns every connect row only when there are exactly three (header, Facebook and
        // contacts); otherwise just the given item as a one-element list.
        if (connectItems.size != 3) {
            return Collections.singletonList(item)
        } else {
            return connectItems
        }
    }

    override fun onErrorResult(operation: Int) {
        when (operation) {
            // Code 0 shows loading, 1 stops the refresh indicator; any other code is ignored.
            0 -> view.showLoading()

            1 -> view.setRefreshing(false)
        }
    }

    override fun onFriendsLoaded(friends: List<Friend>) {
        // Shuffles the passed list in place before it is stored or merged.
        Collections.shuffle(friends)

        // Existing suggestions get the new ones appended, then distinct drops duplicates by Friend
        // equality keeping first occurrences: [A, B] plus [B, C] becomes [A, B, C].
        if (sortedData.containsKey(2)) {
            (sortedData.getValue(2) as MutableList<Friend>).addAll(friends)
            val set = (sortedData.getValue(2)).distinct()
            sortedData.put(2, set.toMutableList() as MutableList<Friend>)
        } else {
            sortedData.put(2, friends)
        }
        populateItems()
    }

    override fun onDeclineRequest(friend: FriendItem) {
        // On success the friend leaves items, its status becomes 8 and the view shows the user; a
        // failure only shows a message.
        subscriptions.add(interactor.declineFriendship(friend.friend)
                .subscribe(ActionSubscriber(Action1 { _ ->
                    items.remove(friend)
                    friend.friend.friendship.status = 8
                    view.showUser(friend)
                }, NetworkErrorAction({ showError(it) })
                , Action0 {})))
    }

    override fun onRequestFriendship(friend: FriendItem) {
        subscriptions.add(interactor.requestFriendship(friend.friend)
                .subscribe(ActionSubscriber(Action1<Any?> {
                    items.remove(friend)
                    friend.friend.friendship.status = 4
                    // Marks the current user as the one who sent the request.
                    friend.friend.friendship.initiator = true
                    view.showUser(friend)
                }, NetworkErrorAction({ showError(it) })
                , Action0 {})))
    }

    override fun onAcceptRequest(friend: FriendItem) {
        subscriptions.add(interactor.acceptFriendship(friend.friend)
                .subscribe(ActionSubscriber(Action1<Any?> {
                    items.remove(friend)
                    friend.friend.friendship.status = 2
                    view.showUser(friend)
                    // Accepting also starts a friends sync, as a successful refresh does.
                    FriendsSyncHelper.startFriendsSync(context)
                }, NetworkErrorAction({ showError(it) })
                , Action0 {})))
    }

    override fun onFailure() {
        // Always reports the generic error, never the no-connection one.
        showConnectionError(false);
    }

    override fun onFilterChanged(connectItem: PositionInfo) {
        // The fourth value is the number given when the connect rows are built in onRefresh.
        when (connectItem.fourth) {
            2 -> view.setRefreshing(true);
            4 -> view.showFriendship(connectItem)
        }
    }

    /**
     * Rebuilds items from sortedData in ascending key order, one group per key: requests, connect
     * rows, suggestions, then own friends.
     */
    private fun populateItems() {
        var numFriends: Int
        view.showEmptyView()
        items.clear();
        for ((key, value) in sortedData) {
            val friends = value
            val friendship = key
            val itemsGroup = ArrayList<ListItem2>()
            for (friend in friends) {
                when (friendship) {
                    3 -> {
                        itemsGroup.add(FriendItem(friend))
                    }
                    // Requests and suggestions are capped at three rows each, while own friends
                    // are all listed.
                    0 -> if (itemsGroup.size < 3) {
                        itemsGroup.add(FriendItem(friend))
                    }


                    2 -> if (itemsGroup.size < 3) {
                        itemsGroup.add(FriendItem(friend))
                    }
                }
            }

            if (friendship == 3 && !itemsGroup.isEmpty()) {
                numFriends = itemsGroup.size
                // The header carries the row count, so 5 friends give a header with 5 followed by
                // 5 rows.
                itemsGroup.add(0, StringListItem(ResourceIds2.StringIds.friends_count, numFriends))
            } else if (friendship == 2 && !itemsGroup.isEmpty()) {
                itemsGroup.add(0, StringListItem(ResourceIds2.StringIds.users_you_might_know))
                // A trailing SingleItem marks that suggestions were left out: 5 suggestions give
                // header, 3 rows, SingleItem.
                if (friends.size > 3) {
                    itemsGroup.add(SingleItem())
                }
            }

            if (friendship == 0 && !itemsGroup.isEmpty()) {
                val friendRequestsTitle = StringListItem(ResourceIds2.StringIds.friend_requests)
                friendRequestsTitle.kind = 0
                // selected flags that more requests exist than the three shown.
                friendRequestsTitle.selected = friends.size > 3
                itemsGroup.add(0, friendRequestsTitle)
            } else if (friendship == 1) {
                itemsGroup.addAll(connectItems)
            }

            items.addAll(itemsGroup)

        }
        view.showFriends(items)
    }

    override fun release() {
        subscriptions.unsubscribe()
    }

    private fun showConnectionError(noConnection: Boolean) {
        // A no-connection error also switches to the empty view; other errors only show the
        // message.
        view.showErrorMessage(if (noConnection)
            ResourceIds2.StringIds.no_connection
        else
            ResourceIds2.StringIds.unknown_error)
        if (noConnection) {
            view.showEmptyView()
        }
    }

    /**
     * Used after per-friend actions: shows a message and leaves the list as it is.
     */
    private fun showError(noConnection: Boolean) {
        view.showMessage(if (noConnection)
            ResourceIds2.StringIds.no_connection
        else
            ResourceIds2.StringIds.unknown_error)
    }
}
