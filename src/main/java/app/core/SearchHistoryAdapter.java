/*
 * Feeds a list view with past search terms, which are stored as one comma-joined string in a
 * SharedPreferenceStore under historyKey. The constructor splits the stored string into a
 * SearchHistoryList and shows it. addSearchTerm moves a term to the front, writes the joined list
 * back under the same key and reloads the adapter's rows.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public final class SearchHistoryAdapter extends ArrayAdapter<String> {
    private final String historyKey;
    private final SearchHistoryList history;
    private final SharedPreferenceStore store;
    private final String separator;

    public SearchHistoryAdapter(Context context, String historyKey) {
        super(context, R.layout.list_item_search_history, R.id.query_textview);

        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(historyKey, "historyKey");

        this.historyKey = historyKey;
        this.separator = ",";
        this.store = new SharedPreferenceStore(context);

        String rawHistory = this.store.get(this.historyKey, String.class);
        List<String> historyList;
        // A missing stored value gives an empty history, while an empty stored string splits into
        // a single empty entry.
        if (rawHistory == null || (historyList = kotlin.text.StringsKt.split((CharSequence) rawHistory, new String[]{this.separator}, false, 0)) == null) {
            historyList = (List) java.util.Collections.EMPTY_LIST;
        }
        SearchHistoryList searchHistoryList = new SearchHistoryList(historyList);
        this.history = searchHistoryList;

        this.addAll(searchHistoryList);
    }

    public final void addSearchTerm(String searchTerm) {
        Intrinsics.checkNotNull(searchTerm, "searchTerm");
        SearchHistoryList searchHistoryList = this.history;
        searchHistoryList.moveToFront(searchTerm);
        store.put(this.historyKey, android.text.TextUtils.join(this.separator, this.history));
        // The adapter keeps its own copy of the rows, so it is cleared and refilled to match the
        // reordered history.
        this.clear();
        this.addAll(this.history);
    }
}
