/*
 * Shows friend suggestions inside a dialog. onViewCreated attaches the list, its scroll listener
 * and a layout listener that pads the list by the header's height. It then starts a loader whose
 * callbacks build the presenter and attach it. The presenter drives the view through
 * showSuggestions, showMessage and dismissDialog, and it receives action clicks from the adapter
 * callback. Views are looked up through the $ cache, which onDestroyView empties. The presenter
 * stays attached until onDetach.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.suggestions.dialog.FriendSuggestionsDialogContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog content that lists friend suggestions. Items come from the presenter, which the
 * PresenterLoaderCallbacks creates through createPresenter and hands over in bindPresenter.
 */
public final class FriendSuggestionsFragment2 extends BaseFragment2
        implements FriendSuggestionsDialogContract.View, PresenterLoaderCallbacks.PresenterSource {

    /**
     * Holds no state; only its constructors are defined, and newInstance is the static factory.
     */
    public static final Companion Companion = new Companion((byte) 0);

    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    private final FriendsListAdapter.DefaultFriendsAdapterCallback listener = new FriendsListAdapter.DefaultFriendsAdapterCallback() {
        @Override
        public final void onFriendActionClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull((Object) friend, "friend");
            // The action click goes to the presenter. This throws if bindPresenter has not run yet.
            FriendSuggestionsFragment2.getPresenter(FriendSuggestionsFragment2.this).onFriendSelected(friend.friend);
        }

        @Override
        public final void onFriendClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull((Object) friend, "friend");
            // Opens the tapped friend's profile with the source "suggestions"; unlike an action
            // click, this needs no presenter.
            FriendProfileOpener.openProfile(FriendSuggestionsFragment2.this.getContext(), friend.friend.friendsUser, "suggestions");
        }
    };
    /**
     * Starts with an empty mutable list that showSuggestions fills. Because it is a field, the
     * same adapter is set again on each newly created view.
     */
    private final FriendsListAdapter adapter = new FriendsListAdapter(new ArrayList(), (FriendsListAdapter.FriendsAdapterCallback) listener);
    /**
     * Read from the "friendList" argument in onViewCreated and passed unchanged to the presenter;
     * it is null when the argument is absent.
     */
    private List<Friend> friends;
    /**
     * Set only by bindPresenter; until then getPresenter throws.
     */
    private FriendSuggestionsDialogContract.DialogPresenter presenter;

    /**
     * A null bundle is replaced by an empty one, so getArguments is non-null for fragments built
     * here.
     */
    public static final FriendSuggestionsFragment2 newInstance(Bundle arguments) {
        if (arguments == null) {
            arguments = new Bundle();
        }
        FriendSuggestionsFragment2 fragment = new FriendSuggestionsFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fails with UninitializedPropertyAccessException instead of returning null, so callers never
     * receive a null presenter.
     */
    public static final FriendSuggestionsDialogContract.DialogPresenter getPresenter(final FriendSuggestionsFragment2 $this) {
        FriendSuggestionsDialogContract.DialogPresenter dialogPresenter = $this.presenter;
        if (dialogPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return dialogPresenter;
    }

    public static final FriendsListAdapter getAdapter(final FriendSuggestionsFragment2 $this) {
        return $this.adapter;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(ResourceIds2.LayoutIds.fragment_dialog_friend_suggestions, container, false);
    }

    @Override
    public final void onDestroyView() {
        ((ProgressBar) $(ResourceIds2.ViewIds.friendSuggestionsDialogProgress)).animate().cancel();
        // The layout manager outlives the view; the old list lets go of it so a recreated one can
        // take it.
        ((RecyclerView) $(ResourceIds2.ViewIds.friendSuggestionsDialogList)).setLayoutManager(null);
        super.onDestroyView();
        // Emptying the cache drops the references to the destroyed views; otherwise $ would keep
        // returning them after the view is created again.
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public final void onDetach() {
        // The presenter is detached before super.onDetach, unless none was ever set.
        FriendSuggestionsDialogContract.DialogPresenter dialogPresenter = this.presenter;
        if (dialogPresenter != null) {
            dialogPresenter.detachView();
        }
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull((Object) view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The list gets the field layout manager and adapter, and HeaderScrollListener moves the
        // header as the list scrolls.
        RecyclerView $ = (RecyclerView) $(ResourceIds2.ViewIds.friendSuggestionsDialogList);
        $.setLayoutManager(layoutManager);
        $.setAdapter(adapter);
        $.addOnScrollListener(new HeaderScrollListener($, this));
        LinearLayout linearLayout = (LinearLayout) $(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeader");
        // On layout, the list's top padding is set to the header's measured height, so that items
        // start below the header; for example, a 300px header gives 300px of padding. The adapter
        // is then set on the list again.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                RecyclerView recyclerView = (RecyclerView) $(ResourceIds2.ViewIds.friendSuggestionsDialogList);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "friendSuggestionsDialogList");
                // The listener was registered on the header's observer, but it is removed through
                // the list's observer, and only when the list returns one.
                ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    RecyclerView listView = (RecyclerView) $(ResourceIds2.ViewIds.friendSuggestionsDialogList);
                    Intrinsics.checkExpressionValueIsNotNull(listView, "friendSuggestionsDialogList");
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                RecyclerView paddedList = (RecyclerView) $(ResourceIds2.ViewIds.friendSuggestionsDialogList);
                LinearLayout linearLayout = (LinearLayout) $(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeader");
                paddedList.setPadding(0, linearLayout.getHeight(), 0, 0);
                RecyclerView adapterList = (RecyclerView) $(ResourceIds2.ViewIds.friendSuggestionsDialogList);
                Intrinsics.checkExpressionValueIsNotNull(adapterList, "friendSuggestionsDialogList");
                adapterList.setAdapter(FriendSuggestionsFragment2.getAdapter(FriendSuggestionsFragment2.this));
            }
        });
        Bundle arguments = getArguments();
        // Read before initLoader below, so createPresenter sees the argument list.
        friends = arguments != null ? arguments.getParcelableArrayList("friendList") : null;
        PresenterLoaderCallbacks presenterLoader = new PresenterLoaderCallbacks<>((Fragment) this, (PresenterLoaderCallbacks.PresenterSource) this);
        LoaderManager manager = presenterLoader.host.getLoaderManager();
        if (manager != null) {
            // Uses loader id 0 with no arguments; LoaderManager reuses an existing loader with
            // that id instead of starting a new one.
            manager.initLoader(0, null, presenterLoader);
        }
        // The analytics holder is created lazily on first use; the screen is then recorded as
        // "friend_suggestion_dialog".
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        AnalyticsHolder analyticsHolder = AnalyticsHolder.instance;
        Intrinsics.checkExpressionValueIsNotNull(analyticsHolder, "TrackingProvider.getInstance()");
        analyticsHolder.analytics.trackScreen(getActivity(), "friend_suggestion_dialog");
    }

    @Override
    public final void dismissDialog() {
        ((ProgressBar) $(ResourceIds2.ViewIds.friendSuggestionsDialogProgress)).animate().alpha(0.0f).withEndAction(new Runnable() {
            @Override
            public final void run() {
                ProgressBar progressBar = (ProgressBar) $(ResourceIds2.ViewIds.friendSuggestionsDialogProgress);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "friendSuggestionsDialogProgress");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final void showFriend(ListItem2 item) {
        Intrinsics.checkParameterIsNotNull((Object) item, "item");
        FriendsListAdapter friendsListAdapter = this.adapter;
        Intrinsics.checkParameterIsNotNull((Object) item, "item");
        friendsListAdapter.notifyDataSetChanged();
    }

    /**
     * Needs an attached context and throws NullPointerException without one. The configuration
     * comes from the base class, and friends may be null.
     */
    @Override
    public final Object createPresenter() {
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context!!");
        FriendsConfiguration configuration = this.configuration;
        Intrinsics.checkExpressionValueIsNotNull(configuration, "configuration");
        List<Friend> list = this.friends;
        return new FriendSuggestionsPresenter(context, configuration, list);
    }

    /**
     * Replaces the adapter's whole list in place (clear, then addAll) and rebinds every row; an
     * empty list leaves the dialog without rows.
     */
    @Override
    public final void showSuggestions(List<? extends ListItem2> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        this.adapter.items.clear();
        this.adapter.items.addAll((Collection) items);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void showMessage(@StringRes int message) {
        // Anchored on the dialog's root frame; Snackbar treats duration 0 as LENGTH_LONG.
        Snackbar.make((FrameLayout) $(ResourceIds2.ViewIds.friendSuggestionsDialogRoot), message, 0).show();
    }

    /**
     * Stores the presenter and then attaches this fragment as its view. A null argument fails the
     * parameter check before anything is stored.
     */
    @Override
    public final void bindPresenter(Object obj) {
        FriendSuggestionsPresenter friendSuggestionsPresenter = (FriendSuggestionsPresenter) obj;
        Intrinsics.checkParameterIsNotNull((Object) friendSuggestionsPresenter, "friendSuggestionsDialogPresenter");
        this.presenter = (FriendSuggestionsDialogContract.DialogPresenter) friendSuggestionsPresenter;
        FriendSuggestionsDialogContract.DialogPresenter dialogPresenter = this.presenter;
        if (dialogPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        dialogPresenter.attachView(this);
    }

    /**
     * Maps view ids, as boxed ints, to the views found under getView().
     */
    private HashMap viewCache;

    /**
     * On a miss, looks the id up in the current view and caches the result. With no view it
     * returns null and caches nothing. A cached null counts as a miss, so that id is looked up
     * again on the next call.
     */
    public final View $(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = getView();
            if (view == null) return null;
            view = view.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
