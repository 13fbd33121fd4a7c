/*
 * Shows friend suggestions in a RecyclerView and serves as the view side of
 * FriendSuggestionsContract. onViewCreated wires the list to a long-lived adapter and layout
 * manager and sets up the toolbar. It then starts loader 0 with PresenterLoaderCallbacks, passing
 * this fragment as its PresenterSource. createPresenter builds the presenter, and bindPresenter
 * stores it and attaches this view. The presenter then drives the screen through the show and hide
 * methods, while row clicks, the suggestions row and permission results flow back to it. Those
 * calls need a bound presenter, because getPresenter throws until bindPresenter has run.
 */
package app.core;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.suggestions.main.FriendSuggestionsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FriendSuggestionsFragment extends BaseFragment2 implements FriendSuggestionsContract.View, PresenterLoaderCallbacks.PresenterSource {
    public static final Companion Companion = new Companion((byte) 0);
    private boolean autoConnectFacebook;
    /**
     * Routes the three adapter callbacks. The action button hands the row's Friend to the
     * presenter, the suggestions row asks the presenter to reload, and a row tap opens the
     * friend's profile tagged with the source "suggestions". The first two go through
     * getPresenter, so they throw if no presenter is bound yet.
     */
    private final FriendsListAdapter.DefaultFriendsAdapterCallback itemListener = new FriendsListAdapter.DefaultFriendsAdapterCallback() {
        @Override
        public final void onFriendActionClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
            FriendSuggestionsContract.Presenter presenter = FriendSuggestionsFragment.getPresenter(FriendSuggestionsFragment.this);
            Friend friend1 = friend.friend;
            Intrinsics.checkExpressionValueIsNotNull(friend1, "friend.friend");
            presenter.onFriendSelected(friend1);
        }

        @Override
        public final void onSuggestionsClick() {
            FriendSuggestionsFragment.getPresenter(FriendSuggestionsFragment.this).loadSuggestions();
        }

        @Override
        public final void onFriendClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
            FriendProfileOpener.openProfile(FriendSuggestionsFragment.this.getContext(), friend.friend.friendsUser, "suggestions");
        }
    };
    /**
     * Declared after itemListener so that field is already set when the adapter is built. The
     * adapter starts with an empty list, which showSuggestions later fills and showFriend patches
     * in place.
     */
    private final FriendsListAdapter adapter = new FriendsListAdapter((List) new ArrayList(), (FriendsListAdapter.FriendsAdapterCallback) this.itemListener);
    /**
     * One instance for the fragment's whole lifetime, handed to each new RecyclerView in
     * onViewCreated.
     */
    private final LinearLayoutManager layoutManager = new LinearLayoutManager((Context) getActivity());
    /**
     * Set only by bindPresenter and read through getPresenter, which throws while it is still
     * null.
     */
    private FriendSuggestionsContract.Presenter presenter;
    /**
     * Maps a view id to the View found under getView(). findCachedView fills it lazily, and
     * onDestroyView clears it so a recreated view never receives views from the destroyed one.
     */
    private HashMap viewCache;

    /**
     * Static accessor used by the anonymous listeners. It throws
     * UninitializedPropertyAccessException instead of returning null, so a click that arrives
     * before bindPresenter fails at once.
     */
    public static final FriendSuggestionsContract.Presenter getPresenter(FriendSuggestionsFragment friendSuggestionsFragment) {
        FriendSuggestionsContract.Presenter presenter = friendSuggestionsFragment.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return presenter;
    }

    public static final LinearLayoutManager getLayoutManager(FriendSuggestionsFragment friendSuggestionsFragment) {
        return friendSuggestionsFragment.layoutManager;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(ResourceIds2.LayoutIds.fragment_friend_suggestions, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        ProgressBar progressBar = (ProgressBar) findCachedView(ResourceIds2.ViewIds.friendSuggestionsProgress);
        // Stops any running fade before teardown. A cancelled ViewPropertyAnimator does not run
        // its end action, so the hide queued in showLoading cannot run against a destroyed view.
        progressBar.animate().cancel();
        // The layout manager outlives the view; the old list lets go of it so a recreated one can
        // take it.
        ((RecyclerView) findCachedView(ResourceIds2.ViewIds.friendSuggestionsList)).setLayoutManager(null);
        super.onDestroyView();
        // Cleared last, after the lookups above have used the cached views.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDetach() {
        FriendSuggestionsContract.Presenter presenter2 = this.presenter;
        // Skipped if no presenter was ever bound, for example when the loader never delivered one.
        if (presenter2 != null) {
            presenter2.detachView();
        }
        super.onDetach();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkParameterIsNotNull(strArr, "permissions");
        Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        FriendSuggestionsContract.Presenter presenter2 = this.presenter;
        // This throws before the length check, so a result that arrives before bindPresenter fails
        // even when there are no grants.
        if (presenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // Only the first grant result is forwarded. An empty grantResults array forwards nothing.
        if (iArr.length > 0) {
            presenter2.onPositionSelected(iArr[0]);
        }
    }

    public static final FriendSuggestionsFragment newInstance(Bundle bundle) {
        // A null bundle becomes an empty one, so fragments made here always have non-null
        // arguments. showError copies those arguments into its Intent.
        Bundle bundle2 = bundle == null ? new Bundle() : bundle;
        FriendSuggestionsFragment friendSuggestionsFragment = new FriendSuggestionsFragment();
        friendSuggestionsFragment.setArguments(bundle2);
        return friendSuggestionsFragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds2.ViewIds.friendSuggestionsList);
        // Reattaches the shared layout manager, which onDestroyView detached from the previous
        // list.
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.adapter);
        Toolbar toolbar = (Toolbar) findCachedView(ResourceIds2.ViewIds.friendSuggestionsToolbar);
        toolbar.inflateMenu(ResourceIds2.MenuIds.menu_friend_suggestions);
        // The navigation icon acts like the system back button and does nothing once the fragment
        // has no activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = FriendSuggestionsFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Intrinsics.checkExpressionValueIsNotNull(menuItem, "menuItem");
                // Only the search item is consumed, and it opens SearchActivity through showError.
                // Any other id returns false, which leaves the item unhandled by this listener.
                if (menuItem.getItemId() != ResourceIds2.ViewIds.menu_friend_suggestions_search) {
                    return false;
                }
                FriendSuggestionsFragment.this.showError();
                return true;
            }
        });
        Bundle arguments = getArguments();
        // Read before the loader starts, because createPresenter passes this flag to the
        // presenter. Missing arguments or a missing key give false.
        this.autoConnectFacebook = arguments != null && arguments.getBoolean("autoConnectFacebook", false);
        PresenterLoaderCallbacks loaderCallbacks = new PresenterLoaderCallbacks<>((Fragment) this, (PresenterLoaderCallbacks.PresenterSource) this);
        LoaderManager loaderManager = loaderCallbacks.host.getLoaderManager();
        if (loaderManager != null) {
            // Loader id 0 with no args. LoaderManager.initLoader reuses an existing loader with
            // the same id rather than creating a new one.
            loaderManager.initLoader(0, null, loaderCallbacks);
        }
    }

    /**
     * Returns the view with id i under the current root view. Example: the first call for
     * friendSuggestionsList runs findViewById and stores the result, and later calls return the
     * stored View until onDestroyView clears the map. A null result from findViewById is stored as
     * well, but it reads as a miss, so the lookup runs again on the next call.
     */
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // With no root view, either not yet created or already destroyed, the method returns
            // null and caches nothing.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void showLoading() {
        ProgressBar progressBar = (ProgressBar) findCachedView(ResourceIds2.ViewIds.friendSuggestionsProgress);
        // Fades to transparent, then hides it once the fade ends.
        progressBar.animate().alpha(0.0f).withEndAction(new Runnable() {
            @Override
            public final void run() {
                ProgressBar progressBar = (ProgressBar) FriendSuggestionsFragment.this.findCachedView(ResourceIds2.ViewIds.friendSuggestionsProgress);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "friendSuggestionsProgress");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final void showEmptyState() {
        // Closes the host activity outright rather than showing an empty layout, and does nothing
        // when there is no activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            return;
        }
    }

    @Override
    public final void hideLoading() {
        ProgressBar progressBar = (ProgressBar) findCachedView(ResourceIds2.ViewIds.friendSuggestionsProgress);
        // Alpha restarts at 0 so the fade-in always begins from transparent.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(0.0f);
        // Passing null gives this fade-in no end action, so nothing hides the bar when the fade
        // finishes.
        progressBar.animate().alpha(1.0f).withEndAction(null);
    }

    @Override
    public final void showMessage(@StringRes int i) {
        // A duration of 0 is Snackbar.LENGTH_LONG, and the root FrameLayout anchors the Snackbar.
        Snackbar.make((FrameLayout) findCachedView(ResourceIds2.ViewIds.friendSuggestionsRoot), i, 0).show();
    }

    @Override
    public final void showFriend(ListItem2 listItem2) {
        Intrinsics.checkParameterIsNotNull(listItem2, "listItem");
        FriendsListAdapter friendsListAdapter = this.adapter;
        Intrinsics.checkParameterIsNotNull(listItem2, "item");
        // Finds the old row with equals. For FriendItem, equals compares only the Friend, so an
        // updated item for the same friend replaces the old one at its position. With no match the
        // list stays unchanged, but the adapter is still told that everything changed.
        int index = friendsListAdapter.items.indexOf(listItem2);
        if (index >= 0) {
            friendsListAdapter.items.set(index, listItem2);
        }
        friendsListAdapter.notifyDataSetChanged();
    }

    @Override
    public final Object createPresenter() {
        // Needs an attached activity and throws NullPointerException without one. The presenter
        // receives the activity, the configuration field inherited from BaseFragment2 and the
        // autoConnectFacebook flag read in onViewCreated.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        FragmentActivity fragmentActivity = activity;
        FriendsConfiguration friendsConfiguration = this.configuration;
        Intrinsics.checkExpressionValueIsNotNull(friendsConfiguration, "configuration");
        return new FriendSuggestionsPresenter2(fragmentActivity, friendsConfiguration, this.autoConnectFacebook);
    }

    @Override
    public final void showSuggestions(final List<? extends ListItem2> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        FriendsListAdapter friendsListAdapter = this.adapter;
        Intrinsics.checkParameterIsNotNull(items, "items");
        // Replaces the adapter's whole contents with items in their given order, then refreshes
        // the full list.
        friendsListAdapter.items.clear();
        Intrinsics.checkParameterIsNotNull(items, "items");
        friendsListAdapter.items.addAll(items);
        friendsListAdapter.notifyDataSetChanged();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Sets the host activity's result to RESULT_OK once suggestions are shown, and skips
            // this when there is no activity.
            activity.setResult(Activity.RESULT_OK);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds2.ViewIds.friendSuggestionsList);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "friendSuggestionsList");
        // The scroll waits for the next layout pass, when the list has a measured height to centre
        // against.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                RecyclerView recyclerView = (RecyclerView) FriendSuggestionsFragment.this.findCachedView(ResourceIds2.ViewIds.friendSuggestionsList);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "friendSuggestionsList");
                // The listener removes itself on its first call, so each showSuggestions call
                // scrolls at most once.
                if (recyclerView.getViewTreeObserver() != null) {
                    RecyclerView recyclerView2 = (RecyclerView) FriendSuggestionsFragment.this.findCachedView(ResourceIds2.ViewIds.friendSuggestionsList);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "friendSuggestionsList");
                    recyclerView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                LinearLayoutManager access$getLayoutManager$p = FriendSuggestionsFragment.getLayoutManager(FriendSuggestionsFragment.this);
                List list = items;
                // Index of the first selected item, or -1 when none is selected
                int i = -1;
                int i2 = 0;
                while (true) {
                    if (i2 >= list.size()) {
                        break;
                    }
                    ListItem2 listItem2 = (ListItem2) list.get(i2);
                    if ((listItem2 instanceof Selectable) && ((Selectable) listItem2).isSelected()) {
                        i = i2;
                        break;
                    }
                    i2++;
                }
                FragmentActivity activity = FriendSuggestionsFragment.this.getActivity();
                RecyclerView recyclerView3 = (RecyclerView) FriendSuggestionsFragment.this.findCachedView(ResourceIds2.ViewIds.friendSuggestionsList);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "friendSuggestionsList");
                float height = (float) recyclerView3.getHeight();
                // Example: a list height of 1000 px at density 2 turns 56dp into 112 px, so the
                // offset is 1000 / 2 - 112 = 388 px from the top.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Scroll so the selected item sits near the vertical middle, shifted up by 56dp
                access$getLayoutManager$p.scrollToPositionWithOffset(i, (int) ((height / 2.0f) - TypedValue.applyDimension(1, 56.0f, displayMetrics)));
                RecyclerView recyclerView4 = (RecyclerView) FriendSuggestionsFragment.this.findCachedView(ResourceIds2.ViewIds.friendSuggestionsList);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "friendSuggestionsList");
                // Sets the same layout manager instance again, after the scroll request.
                recyclerView4.setLayoutManager(FriendSuggestionsFragment.getLayoutManager(FriendSuggestionsFragment.this));
            }
        });
    }

    @Override
    public final void showError() {
        // Opens SearchActivity with this fragment's arguments as extras and throws
        // NullPointerException if the fragment has no activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        FragmentActivity fragmentActivity = activity;
        Intent intent = new Intent(fragmentActivity, SearchActivity.class);
        intent.putExtras(getArguments());
        FragmentActivity activity2 = getActivity();
        if (activity2 == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
        activity2.startActivity(intent);
    }

    @Override
    public final void bindPresenter(Object obj) {
        FriendSuggestionsPresenter2 friendSuggestionsPresenter = (FriendSuggestionsPresenter2) obj;
        Intrinsics.checkParameterIsNotNull(friendSuggestionsPresenter, "friendSuggestionsPresenter");
        // Stores the presenter before attaching this view, so any callback made during attachView
        // can already reach getPresenter.
        this.presenter = friendSuggestionsPresenter;
        FriendSuggestionsContract.Presenter presenter2 = this.presenter;
        if (presenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        presenter2.attachView(this);
    }

    /**
     * Empty holder class. The byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
