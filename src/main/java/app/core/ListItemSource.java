package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list whose items are grouped by level, with a separator view heading each group.
 */
public interface ListItemSource {
    long getLevelAt(int position);

    View getSeparatorView(int position, View convertView, ViewGroup parent);
}
