package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * One entry of the navigation drawer, shown through DrawerAdapter.
 */
public interface DrawerItem
{
    /**
     * @param context Context to use if needed.
     * @param position Position for this item inside the drawers list.
     * @param convertView View to use for recycling.
     * @param parentView View that contains this view.
     * @param drawerAdapter Drawer adapter that holds this item.
     *
     * @return The drawer view.
     */
    View getView(Context context, int position, View convertView, ViewGroup parentView, DrawerAdapter drawerAdapter);

    /**
     * DrawerAdapter.getItemViewType does not call this. It derives view types from the item class
     * instead.
     */
    int getViewType();

    /**
     * DrawerDividerItem returns 0.
     */
    int getSortOrder();

    /**
     * @return true if this item is selectable
     */
    boolean isSelectable();

    /**
     *
     * @return true iff this drawer item is a header
     */
    boolean isHeader();

    /**
     *
     * @param context Context to use if needed.
     *
     * @return The fragment that provides the content for this drawer item.
     */
    Fragment createFragment(Context context);

    /**
     * Get drawer item view title.
     */
    String getTitle();

    /**
     * @param baseActivity Base activity to check if drawer item is allowed in current activity
     *
     * @return true if the drawer item is allowed in current activity
     */
    boolean isAllowedFor(BaseActivity baseActivity);
}
