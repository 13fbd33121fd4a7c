/*
 * Shows the friend-request list in a swipe-to-refresh RecyclerView and serves as the view for a
 * friend-request presenter. In onViewCreated it starts a loader with PresenterLoaderCallbacks and
 * passes itself as the source of createPresenter and bindPresenter. Binding attaches this view and
 * asks for a refresh. From then on the presenter drives the screen through the show methods:
 * showLoading starts the indicator, showIncomingRequests replaces the list, showOutgoingRequests
 * appends to it and showRequestStatus drops one handled item. Row actions reach the presenter
 * through friendListener, and views are looked up once per view lifetime and cached by id.
 */
package app.core;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.friends.friendrequest.FriendRequestContract;
import com.dradatro.android.friends.overview.FriendsOverviewContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class FriendOverviewFragment extends BaseFragment2 implements FriendRequestContract.View, PresenterLoaderCallbacks.PresenterSource {
    /**
     * Companion instance built through the byte-marker constructor. The class has no other
     * members.
     */
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Set only by bindPresenter. Until then getPresenter throws an uninitialized-property
     * exception.
     */
    private FriendRequestContract.FriendRequestPresenter presenter;
    /**
     * Created in onViewCreated with an empty list. The show methods edit its items list directly
     * and then call notifyDataSetChanged.
     */
    private FriendsListAdapter friendAdapter;
    /**
     * Lazily created map from view id to found view, filled by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Forwards row actions to the presenter: dismissing an offer declines it and accepting accepts
     * it. The presenter is fetched through getPresenter at click time.
     */
    private final FriendsListAdapter.DefaultFriendsAdapterCallback friendListener = new FriendsListAdapter.DefaultFriendsAdapterCallback() {
        @Override
        public final void onOfferDismiss(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
            FriendOverviewFragment.getPresenter(FriendOverviewFragment.this).declineRequest(friend);
        }

        @Override
        public final void onOfferAccept(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
            FriendOverviewFragment.getPresenter(FriendOverviewFragment.this).acceptRequest(friend);
        }

        // Only checks the argument, so a tap on a friend row has no further effect here.
        @Override
        public final void onFriendClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
        }
    };

    /**
     * Static accessor used by the listeners below. It throws an uninitialized-property exception
     * when onViewCreated has not yet created the adapter.
     */
    public static final FriendsListAdapter getFriendAdapter(FriendOverviewFragment fragment) {
        FriendsListAdapter adapter = fragment.friendAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendAdapter");
        }
        return adapter;
    }

    /**
     * Returns the cached view for viewId, or looks it up under the fragment's root view and caches
     * it. When there is no root view, such as after the view is destroyed, it returns null without
     * caching. A lookup that finds nothing stores null, and the next call treats that null as a
     * miss and looks again.
     */
    private View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View container = this.getView();
            if (container == null) {
                return null;
            }
            view = container.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Same check as getFriendAdapter, applied to the presenter that bindPresenter sets.
     */
    public static final FriendRequestContract.FriendRequestPresenter getPresenter(FriendOverviewFragment fragment) {
        FriendRequestContract.FriendRequestPresenter presenter = fragment.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(ResourceIds2.LayoutIds.activity_friend_overview, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing them makes findCachedView
        // look them up again in the next hierarchy.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDetach() {
        // Skipped if the fragment detaches before the loader ever bound a presenter.
        FriendRequestContract.FriendRequestPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The loader is started with id 0 and no arguments, with this fragment as both host and
        // presenter source.
        PresenterLoaderCallbacks loaderCallbacks = new PresenterLoaderCallbacks<>((Fragment) this, (PresenterLoaderCallbacks.PresenterSource) this);
        LoaderManager loaderManager = loaderCallbacks.host.getLoaderManager();
        if (loaderManager != null) {
            loaderManager.initLoader(0, null, loaderCallbacks);
        }
        // The adapter starts empty and shares friendListener, so row actions reach whichever
        // presenter is bound later.
        this.friendAdapter = new FriendsListAdapter((List) (new ArrayList()), (FriendsListAdapter.FriendsAdapterCallback) this.friendListener);
        // findCachedView can resolve views here because getView() already returns the view passed
        // to this method.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResourceIds2.ViewIds.friendOverviewList);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(recyclerView.getContext())));
        FriendsListAdapter adapter = this.friendAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendAdapter");
        }

        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        ((SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh)).setColorSchemeResources(new int[]{ResourceIds2.ColorIds.primary});
        ((SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A swipe first empties the adapter by replacing its items with an empty list.
                // loadRequests then clears the presenter's copy and fetches again, and the
                // indicator stays on until a show method turns it off.
                FriendsListAdapter adapter = FriendOverviewFragment.getFriendAdapter(FriendOverviewFragment.this);
                List items = (List) java.util.Collections.EMPTY_LIST;
                Intrinsics.checkParameterIsNotNull(items, "items");
                adapter.items.clear();
                Intrinsics.checkParameterIsNotNull(items, "items");
                adapter.items.addAll((Collection) items);
                adapter.notifyDataSetChanged();
                FriendOverviewFragment.getPresenter(FriendOverviewFragment.this).loadRequests();
            }
        }));
        Toolbar toolbar = (Toolbar) this.findCachedView(ResourceIds2.ViewIds.friendOverviewToolbar);
        // The navigation icon acts as the host activity's back button, but only while an activity
        // is attached.
        toolbar.setNavigationOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = FriendOverviewFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }));
        toolbar.setTitle(ResourceIds2.StringIds.friend_requests);
    }

    /**
     * Replaces the whole list with items and turns the refresh indicator off both before and after
     * the swap.
     */
    @Override
    public final void showIncomingRequests(List<? extends ListItem2> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "friendOverViewRefresh");
        refreshLayout.setRefreshing(false);
        FriendsListAdapter adapter = this.friendAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendAdapter");
        }
        Intrinsics.checkParameterIsNotNull(items, "items");
        adapter.items.clear();
        Intrinsics.checkParameterIsNotNull(items, "items");
        adapter.items.addAll((Collection) items);
        adapter.notifyDataSetChanged();
        SwipeRefreshLayout doneLayout = (SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh);
        Intrinsics.checkExpressionValueIsNotNull(doneLayout, "friendOverViewRefresh");
        doneLayout.setRefreshing(false);
    }

    /**
     * Only stops the indicator and leaves the list as it is. The presenter calls this before every
     * delivery and after a failed load.
     */
    @Override
    public final void showEmptyState() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "friendOverViewRefresh");
        refreshLayout.setRefreshing(false);
    }

    /**
     * Removes the handled request from the list, matched by equals(). If the item is absent,
     * nothing is removed but the list is still redrawn.
     */
    @Override
    public final void showRequestStatus(FriendItem friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        FriendsListAdapter adapter = this.friendAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendAdapter");
        }
        ListItem2 item = (ListItem2) friend;
        Intrinsics.checkParameterIsNotNull(item, "item");
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The calling activity learns that a request was handled.
            activity.setResult(Activity.RESULT_OK);
        }

    }

    /**
     * The presenter calls this at the start of each fetch.
     */
    @Override
    public final void showLoading() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "friendOverViewRefresh");
        refreshLayout.setRefreshing(true);
    }

    /**
     * Builds a presenter backed by a new FriendsOverviewRepository each time it is called.
     */
    @Override
    public final Object createPresenter() {
        return new FriendOverviewPresenter(new FriendsOverviewRepository());
    }

    /**
     * Stores the presenter, attaches this view, then starts a fetch. The fetch calls showLoading
     * at once, and showLoading needs the view hierarchy to exist.
     */
    @Override
    public final void bindPresenter(Object presenter) {
        FriendRequestContract.FriendRequestPresenter newPresenter = (FriendRequestContract.FriendRequestPresenter) presenter;
        Intrinsics.checkParameterIsNotNull(newPresenter, "presenter");
        this.presenter = newPresenter;

        FriendRequestContract.FriendRequestPresenter attachedPresenter = this.presenter;
        if (attachedPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        attachedPresenter.attachView(this);

        FriendRequestContract.FriendRequestPresenter refreshingPresenter = this.presenter;
        if (refreshingPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        refreshingPresenter.refreshRequests();
    }

    /**
     * Appends rather than replaces, so outgoing requests follow whatever items are already shown.
     */
    @Override
    public final void showOutgoingRequests(List<? extends ListItem2> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        FriendsListAdapter adapter = this.friendAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendAdapter");
        }
        Intrinsics.checkParameterIsNotNull(items, "items");
        adapter.items.addAll((Collection) items);
        adapter.notifyDataSetChanged();
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedView(ResourceIds2.ViewIds.friendOverViewRefresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "friendOverViewRefresh");
        refreshLayout.setRefreshing(false);
    }

    /**
     * Holds no state or behaviour. The byte parameter only selects the public constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
