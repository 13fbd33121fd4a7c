/*
 * Drawer row that only shows a divider layout: it cannot be selected, has no title or fragment and
 * is allowed in every activity.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DrawerDividerItem implements DrawerItem
{
    @Override
    public final View getView(Context context, int position, View convertView, ViewGroup parentView, DrawerAdapter drawerAdapter)
    {
        // Inflates only when no view is recycled. With a null parent, the root layout parameters
        // from the XML are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.list_item_drawer_divider, null);
        }
        return convertView;
    }

    @Override
    public final int getViewType()
    {
        return 0;
    }

    @Override
    public final int getSortOrder()
    {
        return 0;
    }

    @Override
    public final boolean isSelectable()
    {
        return false;
    }

    @Override
    public final boolean isHeader()
    {
        return false;
    }

    @Override
    public final Fragment createFragment(Context context)
    {
        return null;
    }

    @Override
    public final String getTitle()
    {
        return null;
    }

    @Override
    public final boolean isAllowedFor(BaseActivity baseActivity)
    {
        return true;
    }
}
