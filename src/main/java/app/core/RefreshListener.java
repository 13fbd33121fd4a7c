/*
 * Swipe-to-refresh handler for the friends overview. It empties the adapter, redraws the list,
 * then asks the presenter, if one is present, to load again.
 */
package app.core;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dradatro.android.friends.overview.FriendsOverviewContract;

import java.util.Collection;
import java.util.List;

    final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        final FriendsOverviewActivity this$0;

        RefreshListener(final FriendsOverviewActivity context) {
            this.this$0 = context;
        }

        @Override
        public final void onRefresh() {
            FriendsListAdapter listAdapter = FriendsOverviewActivity.getAdapter(this$0);
            List list = (List) java.util.Collections.EMPTY_LIST;
            // Clearing and then adding an empty list leaves the adapter with no rows until it is
            // filled again.
            listAdapter.items.clear();
            listAdapter.items.addAll((Collection) list);
            listAdapter.notifyDataSetChanged();
            FriendsOverviewContract.FriendsOverviewPresenter presenter1 = FriendsOverviewActivity.getPresenter(this$0);
            if (presenter1 != null) presenter1.onLoad();
        }
    }
