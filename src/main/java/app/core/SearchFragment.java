/*
 * Shows a page of web results in a fragment, with pull-to-refresh, a loading view and an empty
 * view for errors. search marks a load as running and starts it. The web view client then turns
 * the first finished page into shown results, or turns an error into the empty view. The
 * isSearching and pendingUpdate flags are shared by search, both web callbacks and the invalidate
 * callback, and make each search show its results only once.
 */
package app.core;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradatro.android.sixpack.lite.R;

/**
 * Shows the web page at searchUrl, with searchQuery as its "q" parameter when there is one, once
 * isSearchEnabled is set. Pulling down loads it again. The page shows once it is loaded; before
 * API 23 a web view may draw its content only after that, so there the page shows on the first
 * drawing after the load.
 */
public class SearchFragment extends Fragment {
    /**
     * Hears that the page shows.
     */
    public interface ContentListener {
        void onContentReady();
    }

    /**
     * Must be non-null when search runs, since it goes straight into Uri.parse.
     */
    protected String searchUrl;
    protected String searchQuery;
    /**
     * Read only in onCreateView, so it must be set before the view is created for the first load
     * to start on its own.
     */
    protected boolean isSearchEnabled;
    /**
     * Set when a page has finished below API 23 and showing it waits for the next drawing.
     */
    boolean pendingUpdate;
    boolean isSearching;
    CallbackWebView resultsView;
    View emptyView;
    SwipeRefreshLayout swipeRefresh;
    View loadingView;
    ContentListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        resultsView = (CallbackWebView) view.findViewById(R.id.fragment_search_results);
        emptyView = view.findViewById(R.id.fragment_search_empty);
        loadingView = view.findViewById(R.id.fragment_search_loading);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_search_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
        resultsView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Finishes that arrive while no search is running are ignored, so only the first
                // finish after search shows the results.
                if (!isSearching) {
                    return;
                }
                isSearching = false;
                pendingUpdate = true;
                if (Build.VERSION.SDK_INT >= 23) {
                    pendingUpdate = false;
                    showResults();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // An error ends the search and drops any pending showing, so a later drawing
                // cannot bring the failed page back.
                isSearching = false;
                pendingUpdate = false;
                resultsView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
            }
        });
        resultsView.setOnInvalidateCallback(new CallbackWebView.OnInvalidateListener() {
            @Override
            public final void onInvalidate() {
                // A false isSearching means no newer search has started since the finish, so a
                // stale page is not shown over a running load.
                if (pendingUpdate && Build.VERSION.SDK_INT < 23 && !isSearching) {
                    pendingUpdate = false;
                    showResults();
                }
            }
        });
        if (isSearchEnabled) {
            search();
        }
        return view;
    }

    void search() {
        isSearching = true;
        loadingView.setVisibility(View.VISIBLE);
        Uri.Builder url = Uri.parse(searchUrl).buildUpon();
        // Adds the query only when it is non-empty; Uri.Builder encodes it, so "sit ups" becomes
        // q=sit%20ups.
        if (searchQuery != null && !searchQuery.isEmpty()) {
            url.appendQueryParameter("q", searchQuery);
        }
        resultsView.loadUrl(url.build().toString());
    }

    private void showResults() {
        // Scrolling to the top makes a refreshed page start at its beginning.
        resultsView.scrollTo(0, 0);
        resultsView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onContentReady();
        }
    }
}
