/*
 * List item with a title string resource id and an optional subtitle id; the one-argument
 * constructor leaves subtitleResId, kind and selected at 0 or false.
 */
package app.core;

import android.support.annotation.StringRes;

public final class StringListItem implements ListItem2 {
    public boolean selected;
    public int kind;
    public int titleResId;
    public int subtitleResId;

    public StringListItem(@StringRes int titleResId) {
        this.titleResId = titleResId;
    }

    public StringListItem(@StringRes int titleResId, int subtitleResId) {
        this(titleResId);
        this.subtitleResId = subtitleResId;
    }
}
