package app.core;

import android.os.Build;

final class SearchFragment$1 implements CallbackWebView.OnInvalidateListener {
    final SearchFragment fragment;

    SearchFragment$1(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onInvalidate() {
        // Runs only on API levels below 23 and when no search is running. Clearing pendingUpdate
        // first makes later invalidations do nothing.
        if (this.fragment.pendingUpdate && Build.VERSION.SDK_INT < 23 && !this.fragment.isSearching) {
            this.fragment.pendingUpdate = false;
            SearchFragment.access$4900(this.fragment);
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.fragment.resultsView.setVisibility(0);
            this.fragment.emptyView.setVisibility(8);
            this.fragment.swipeRefresh.setRefreshing(false);
            this.fragment.loadingView.setVisibility(8);
            if (this.fragment.listener != null) {
                this.fragment.listener.onContentReady();
            }
        }
    }
}
