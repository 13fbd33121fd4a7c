package app.core;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * An adapter for the item strip: besides the items it gives the pause view that follows each item.
 */
public abstract class BaseItemSource extends BaseAdapter {
    /**
     * The pause view after the item at position, or null when the item has none.
     */
    public abstract View getPauseView(int position, View convertView);

    /**
     * How far the pause view sits below the top of its item.
     */
    public abstract int getVerticalOffset(View view, View pauseView);
}
