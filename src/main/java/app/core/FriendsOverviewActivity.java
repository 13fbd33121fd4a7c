/*
 * Shows the friends overview in a RecyclerView that is driven by a presenter. A loader supplies
 * the presenter through createPresenter and bindPresenter, and binding attaches this view and
 * starts a load. The presenter then fills the adapter through showFriends, clearFriends and
 * showUser. Row taps go through AdapterCallback either to the presenter or to
 * FriendFragmentActivity, and a RESULT_OK coming back reloads the lists. A tap on the contacts row
 * returns through showFriendship, which asks for READ_CONTACTS and keeps the row until the
 * permission result arrives.
 */
package app.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.overview.FriendsOverviewContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends overview: incoming requests, the connect rows, users you might know and the friends.
 * Deep links open it with the friends configuration under "friendsConfig".
 */
public final class FriendsOverviewActivity extends AppCompatActivity implements FriendsOverviewContract.View,
        PresenterLoaderCallbacks.PresenterSource<FriendsOverviewPresenter> {
    /**
     * Matched in onRequestPermissionsResult so that only this screen's contacts request is handled
     * there.
     */
    private static final int CONTACTS_REQUEST = 1;
    private FriendsListAdapter adapter;
    private FriendsOverviewPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by showFriendship just before the permission prompt. While it is null, permission
     * results are ignored.
     */
    private PositionInfo pendingConnectItem;

    /**
     * Returns null before onCreate has built the adapter.
     */
    public static FriendsListAdapter getAdapter(FriendsOverviewActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns null until the loader has called bindPresenter.
     */
    public static FriendsOverviewContract.FriendsOverviewPresenter getPresenter(FriendsOverviewActivity activity) {
        return activity.presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.LayoutIds.activity_friend_overview);
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds2.ViewIds.friendOverviewToolbar);
        toolbar.inflateMenu(ResourceIds2.MenuIds.fragment_friend_overview);
        toolbar.setOnMenuItemClickListener(new OpenActivityMenuListener(this));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds2.ViewIds.friendOverViewRefresh);
        refreshLayout.setColorSchemeResources(ResourceIds2.ColorIds.primary);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Starts empty. showFriends replaces its contents later.
        adapter = new FriendsListAdapter(new ArrayList<ListItem2>(), new AdapterCallback());
        RecyclerView list = (RecyclerView) findViewById(ResourceIds2.ViewIds.friendOverviewList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The extra is absent unless a deep link supplied it, and in that case no sync is started
        // here.
        FriendsConfiguration configuration = getIntent().getParcelableExtra("friendsConfig");
        if (configuration != null && configuration.syncFriendsWhenShown) {
            FriendsSyncHelper.startFriendsSync(this);
        }
        PresenterLoaderCallbacks<FriendsOverviewPresenter> loaderCallbacks = new PresenterLoaderCallbacks<>(this, this);
        // The presenter is not ready when onCreate returns. It arrives later through
        // bindPresenter, which is why other methods check presenter for null.
        loaderCallbacks.host.getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handlers a deep link queued behind this screen run against it.
        HandlerQueue.getInstance().dispatch(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter may never have been bound if the loader had not delivered it yet.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public FriendsOverviewPresenter createPresenter() {
        // The presenter casts its context to Activity, so it must get this activity and not an
        // application context.
        return new FriendsOverviewPresenter(this, new FriendsOverviewRepository(), FriendsContentManager.getInstance(this));
    }

    @Override
    public void bindPresenter(FriendsOverviewPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
        // onLoad clears the presenter's lists and fetches again, so every bind redraws from fresh
        // data.
        presenter.onLoad();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A handled request or suggestion changes the lists.
        if (resultCode == RESULT_OK && presenter != null) {
            // openFragment always uses request code 0, but any request code with RESULT_OK
            // triggers the reload.
            presenter.onLoad();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CONTACTS_REQUEST && pendingConnectItem != null) {
            // An empty grantResults means the prompt was interrupted, and that case counts as
            // denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            new ContactsPermissionCallback(this, pendingConnectItem).call(new ActionResult(granted, granted));
        }
    }

    @Override
    public void showFriends(List<? extends ListItem2> listItems) {
        // The items are copied into the adapter's own list. A later clear of the presenter's list
        // therefore leaves the rows shown until the next showFriends or clearFriends.
        adapter.items.clear();
        adapter.items.addAll(listItems);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void clearFriends() {
        // Leaves the refresh spinner as it is. showFriends and showErrorMessage are the ones that
        // stop it.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(@StringRes int messageResId) {
        Snackbar.make(refreshLayout, messageResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage(@StringRes int messageResId) {
        // The spinner is stopped here because an error ends the load. showMessage leaves it
        // running.
        refreshLayout.setRefreshing(false);
        Snackbar.make(refreshLayout, messageResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUser(ListItem2 item) {
        // The row shows the friendship's new status.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFriendship(PositionInfo positionInfo) {
        // The permission result arrives later and asynchronously, and it needs this row to pass to
        // ContactsPermissionCallback.
        pendingConnectItem = positionInfo;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST);
    }

    @Override
    public void showEmptyView() {
        // Empties the list but does not stop the spinner.
        clearFriends();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    private void openFragment(Class<?> fragment, Bundle arguments) {
        // The intent's bundle is copied, not changed, so deep-link extras such as "friendsConfig"
        // carry over to the new screen. Keys in arguments override them.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        extras.putAll(arguments);
        startActivityForResult(FriendFragmentActivity.createIntent(this, fragment, extras), 0);
    }

    /** Maps the rows' actions to the presenter's calls and the other friends screens. */
    private final class AdapterCallback extends FriendsListAdapter.DefaultFriendsAdapterCallback {
        @Override
        public void onOfferAccept(FriendItem friend) {
            presenter.onAcceptRequest(friend);
        }

        @Override
        public void onOfferDismiss(FriendItem friend) {
            presenter.onDeclineRequest(friend);
        }

        @Override
        public void onFriendActionClick(FriendItem friend) {
            presenter.onRequestFriendship(friend);
        }

        @Override
        public void onFriendClick(FriendItem friend) {
            FriendProfileOpener.openProfile(FriendsOverviewActivity.this, friend.friend.friendsUser, "overview");
        }

        @Override
        public void onConnectClick(PositionInfo connectItem) {
            // Traced through the presenter, a row with value 2 turns the spinner on, and a row
            // with value 4 comes back as showFriendship and asks for contacts access.
            presenter.onFilterChanged(connectItem);
        }

        @Override
        public void onSectionCta(int type) {
            // Type 0 opens FriendOverviewFragment full-screen, and any other type opens the
            // suggestions dialog.
            if (type == 0) {
                openFragment(FriendOverviewFragment.class, new Bundle());
            } else {
                // All users you might know, in the suggestions dialog.
                List<Friend> suggestions = presenter.getSortedData().get(2);
                Bundle arguments = new Bundle();
                // Key 2 is null when no suggestions have loaded yet. The list is copied because
                // putParcelableArrayList needs an ArrayList.
                arguments.putParcelableArrayList("friendList", suggestions == null ? new ArrayList<Friend>() : new ArrayList<>(suggestions));
                // FriendFragmentActivity reads this flag to choose its dialog layout, and the
                // fragment also receives it as an argument.
                arguments.putBoolean("dialog", true);
                openFragment(FriendSuggestionsFragment2.class, arguments);
            }
        }

        @Override
        public void onSuggestionsClick() {
            // No "dialog" key is put here, so this opens full-screen unless the activity's own
            // intent already carries that key.
            Bundle arguments = new Bundle();
            arguments.putBoolean("autoConnectFacebook", true);
            openFragment(FriendSuggestionsFragment.class, arguments);
        }
    }
}
