/*
 * Requests further pages as a list scrolls. Each onScrolled compares the last visible position and
 * the item count with previousTotalCount. When the end is near, it calls loadMoreAction with the
 * next page number. The loading flag holds off further requests until the count grows.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotalCount;
    private final LinearLayoutManager layoutManager;
    private final Function1<Integer, Unit> loadMoreAction;
    private int visibleThreshold;
    public int currentPage;
    public boolean loading;
    public int startingPage;

    public EndlessScrollListener(LinearLayoutManager layoutManager, Function1<? super Integer, Unit> loadMore) {
        Intrinsics.checkParameterIsNotNull(layoutManager, "layoutManager");
        Intrinsics.checkParameterIsNotNull(loadMore, "loadMore");
        this.layoutManager = layoutManager;
        this.loadMoreAction = (Function1<Integer, Unit>) loadMore;
        this.visibleThreshold = 5;
        this.currentPage = 1;
        // Starting in the loading state means the first load is awaited before any page is
        // requested.
        this.loading = true;
        this.startingPage = 1;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = this.layoutManager.getItemCount();
        // A shrinking count means the list was reset: paging restarts at startingPage, and loading
        // stays set only when the list is empty.
        if (totalItemCount < this.previousTotalCount) {
            this.currentPage = this.startingPage;
            this.previousTotalCount = totalItemCount;
            this.loading = totalItemCount == 0;
        }

        if (this.loading && totalItemCount > this.previousTotalCount) {
            this.loading = false;
            this.previousTotalCount = totalItemCount;
        }

        // With 20 items, last visible 15 gives 20, which is not above 20, so nothing happens; last
        // visible 16 gives 21, so page 2 is requested.
        if (!this.loading && lastVisibleItem + this.visibleThreshold > totalItemCount) {
            ++this.currentPage;
            this.loadMoreAction.invoke(this.currentPage);
            this.loading = true;
        }

    }
}
