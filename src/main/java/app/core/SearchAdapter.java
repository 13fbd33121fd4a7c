/*
 * List adapter showing search entries as an optional icon with one or two text lines. Row views
 * are reused through a view holder stored in each view's tag. Callers assign items directly, and
 * getItem returns an entry's tag object rather than the entry. The filter narrows nothing: it only
 * reports the current count and refreshes the list when that count is positive.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class SearchAdapter extends BaseAdapter implements Filterable {

    private Context context;
    public List<SearchItem> items;

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(final CharSequence charSequence) {
            FilterResults results = new FilterResults();
            if (charSequence != null) {
                // The count comes from items as they are now. A null query leaves the count at 0,
                // so publishResults does not notify.
                results.count = getCount();
            }
            return results;
        }

        @Override
        protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
            // For example, with 3 items and query "ab", the count is 3 and the list is refreshed.
            // With an empty list, nothing happens.
            if (filterResults != null && filterResults.count > 0) {
                SearchAdapter.this.notifyDataSetChanged();
            }
        }
    };

    public SearchAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final Object getItem(final int position) {
        return items != null ? items.get(position).tag : null;
    }

    @Override
    public final long getItemId(final int position) {
        // The position itself is the id, so an id follows the row's place rather than the entry.
        return position;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        SearchItem item = items.get(position);
        ViewHolder viewHolder;
        // New rows are inflated and their child views cached in a ViewHolder set as the row's tag.
        // Recycled rows read the holder back, so every view passed in must have been created here.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_search, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.list_item_search_icon);
            viewHolder.line1 = (TextView) view.findViewById(R.id.list_item_search_line1);
            viewHolder.line2 = (TextView) view.findViewById(R.id.list_item_search_line2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (item.iconRes != 0) {
            viewHolder.icon.setImageResource(item.iconRes);
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still takes up layout space, unlike the GONE used for line2 below.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }

        viewHolder.line1.setText(item.title);
        viewHolder.line2.setText(item.subtitle);
        // The TextView's text is tested after setting, so both a null and an empty subtitle hide
        // the line. For example, a null subtitle leaves empty text and the line becomes GONE.
        if (TextUtils.isEmpty(viewHolder.line2.getText())) {
            viewHolder.line2.setVisibility(View.GONE);
        } else {
            viewHolder.line2.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView line1;
        TextView line2;
    }

    public static final class SearchItem {
        String subtitle;
        Object tag;
        int iconRes;
        String title;
    }
}
