/*
 * Implements View.OnClickListener for a single item, keeping the callback and the item position
 * given at construction in package-visible final fields.
 */
package app.core;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener
{
    final ClickCallback callback;
    final int           position;

    /**
     * Constructs a new {@link View.OnClickListener}.
     */
    public ItemClickListener2(final ClickCallback callback, final int position)
    {
        this.callback = callback;
        this.position = position;
    }

    /**
     * @see View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) { }

    public interface ClickCallback
    {

    }
}
