/*
 * Pages a list of TargetedItem entries. When the pager asks for a page, it builds an ItemFragment
 * from that item's end index, position and start index. Each fragment built is appended to
 * createdFragments, which must be assigned before getItem runs.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count follows the size of this list.
     */
    private List<TargetedItem> items = new ArrayList<>();

    public List<Fragment> createdFragments;

    protected FragmentListAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        TargetedItem item = items.get(position);
        ItemFragment fragment = ItemFragment.newInstance(item.endIndex, item.position,
                item.startIndex);

        createdFragments.add(fragment);

        return fragment;
    }
}
