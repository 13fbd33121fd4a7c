/*
 * Builds a horizontal row from an ItemSource, placing an optional pause view after each item view,
 * and rebuilds the whole row whenever the source reports a change. Views are kept in a map keyed
 * by item id, so a rebuild hands each item its previous views to reuse and lookups by id find the
 * current ones. Items the source marks as selected get long-press listeners that start a drag
 * through the source's selection, and findPosition turns the dragged view's horizontal place into
 * a slot index.
 */
package app.core;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The editor's item strip: lays out the source's items in a row, each followed by its pause view,
 * and keeps the views by item id so a rebuild reuses them and callers can look them up. A long
 * press on an item that the source lets move starts a drag in the source's container.
 */
public class ViewCache extends LinearLayout {
    /**
     * The views bound to one item, and its position.
     */
    public static final class Entry {
        public final View view;
        public final View pauseView;
        public final int position;

        Entry(View view, View pauseView, int position) {
            this.view = view;
            this.pauseView = pauseView;
            this.position = position;
        }
    }

    /**
     * Replaced rather than cleared on each rebuild, so the previous map stays readable while the
     * new views are built.
     */
    private LongSparseArray<Entry> entries = new LongSparseArray<>();
    public Entry pressedItem;
    ItemSource source;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public ViewCache(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ItemSource source) {
        this.source = source;
        source.registerDataSetObserver(observer);
        rebuild();
    }

    public View findItemView(long id) {
        Entry entry = entries.get(id);
        return entry == null ? null : entry.view;
    }

    public View findPauseView(long id) {
        Entry entry = entries.get(id);
        return entry == null ? null : entry.pauseView;
    }

    public View getViewForId(long id) {
        return findItemView(id);
    }

    private void rebuild() {
        LongSparseArray<Entry> old = entries;
        entries = new LongSparseArray<>();
        // Detaches every view first, so views reused from old entries have no parent when added
        // again; addView would throw otherwise.
        removeAllViews();
        for (int i = 0; i < source.getCount(); i++) {
            long id = source.getItemId(i);
            Entry cached = old.get(id);
            View view = source.getView(i, cached == null ? null : cached.view, this);
            addView(view);
            View pauseView = source.getPauseView(i, cached == null ? null : cached.pauseView);
            if (pauseView != null) {
                addView(pauseView);
            }
            Entry entry = new Entry(view, pauseView, i);
            entries.put(id, entry);
            if (source.isSelected(i)) {
                listenForDrag(view, view, entry);
            }
        }
    }

    private void listenForDrag(View root, View view, final Entry entry) {
        // The listener goes on the root and on every clickable descendant, since a clickable child
        // takes the touch and its parent would never see the long press.
        if (view == root || view.isClickable()) {
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // indexOfValue compares by identity, so an entry left over from an earlier
                    // rebuild, still attached to a reused view, is not found and the press is
                    // ignored.
                    if (entries.indexOfValue(entry) < 0) {
                        return false;
                    }
                    pressedItem = entry;
                    source.getSelection().startDrag(ViewCache.this, entry);
                    return true;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenForDrag(root, group.getChildAt(i), entry);
            }
        }
    }

    /**
     * Where the dragged item lands: the number of other movable items whose centre lies left of
     * its centre.
     */
    int findPosition(Entry dragged) {
        // With the dragged centre at 150 and other selected centres at 50, 120 and 300, the count
        // ends at 2.
        float center = dragged.view.getX() + dragged.view.getWidth() / 2f;
        int position = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.valueAt(i);
            if (entry != dragged && source.isSelected(entry.position)
                    && entry.view.getX() + entry.view.getWidth() / 2f < center) {
                position++;
            }
        }
        return position;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the superclass has placed every child, so the source sees the item and pause
        // views in their laid-out positions when it gives the vertical offset.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.valueAt(i);
            if (entry.pauseView != null) {
                entry.pauseView.setTranslationY(source.getVerticalOffset(entry.view, entry.pauseView));
            }
        }
    }
}
