/*
 * Array adapter for drawer rows where each item builds its own view. The adapter sorts items into
 * three view types: 0 for enabled items, 1 for disabled ones and 2 for dividers. Dividers are
 * never enabled for clicks. measureHeightBefore adds fixed row and divider heights to find how far
 * down a position sits.
 */
package app.core;

import kotlin.Unit;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class DrawerAdapter extends ArrayAdapter<DrawerItem>
{
    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;
    private final Context context;
    private final float itemHeight;
    private final float sectionHeight;

    public DrawerAdapter(Context context)
    {
        super(context, 0);
        this.context = context;
        itemHeight = context.getResources().getDimension(AppResources.ResourceDimens.drawer_item_height);
        // Unit 1 is density-independent pixels, so dividers count as 17dp converted to pixels for
        // this screen.
        sectionHeight = TypedValue.applyDimension(1, 17.0f, context.getResources().getDisplayMetrics());
    }

    @Override
    public final int getItemViewType(int position)
    {
        DrawerItem drawerItem = getItem(position);
        if (drawerItem instanceof DrawerDividerItem) {
            return 2;
        }
        // Every item that is not a divider must be a DrawerItem2, or the cast throws.
        return !((DrawerItem2) drawerItem).isEnabled() ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Each item inflates or recycles its own view and receives the adapter as well.
        return getItem(position).getView(context, position, convertView, parent, this);
    }

    @Override
    public final int getViewTypeCount()
    {
        // Must cover the three types 0 to 2 returned by getItemViewType.
        return 3;
    }

    @Override
    public final boolean isEnabled(int position)
    {
        return !(getItem(position) instanceof DrawerDividerItem);
    }

    public final float measureHeightBefore(int position, View... viewSiblings)
    {
        // A negative position returns 0 without reading any sibling.
        if (position < 0) {
            return 0;
        }
        int heightIndex = 0;
        int dividersHeight = 0;
        int firstIndex = Math.max(-1, 0);
        int lastIndex = position - 1;
        // Rows before the position add itemHeight for type 0, sectionHeight for dividers and
        // nothing for disabled rows. Types [0, 2, 1, 0] with position 4 give 2 × itemHeight +
        // sectionHeight + the sibling height.
        while (firstIndex <= lastIndex) {
            if (getItemViewType(firstIndex) == 0) {
                heightIndex++;
            } else if (getItemViewType(firstIndex) == 2) {
                dividersHeight++;
            }
            firstIndex++;
        }
        float heightBefore = 0;
        // Only viewSiblings[0] is added, so at least one sibling must be passed or the array
        // access throws.
        for (int i = 0; i <= 0; i++) {
            heightBefore += (float) viewSiblings[i].getHeight();
        }
        return ((float) heightIndex) * itemHeight + ((float) dividersHeight) * sectionHeight + heightBefore;
    }
}
