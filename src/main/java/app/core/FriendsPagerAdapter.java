/*
 * Pager adapter that builds one page fragment per GoldBenefit entry. Each page gets the entry's
 * image, icon, title and description, plus the three flags given to the constructor. The page
 * count is the list size, and page ids come from each entry's resource key hash.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FriendsPagerAdapter extends FragmentPagerAdapter {
    public List<GoldBenefit> fragmentInfos;
    private boolean showLabels;
    private boolean reverseOrder;
    private boolean keepAlive;

    public FriendsPagerAdapter(FragmentManager fm, List<GoldBenefit> fragmentInfos, boolean showLabels, boolean reverseOrder, boolean keepAlive) {
        super(fm);
        this.fragmentInfos = fragmentInfos;
        this.showLabels = showLabels;
        this.reverseOrder = reverseOrder;
        this.keepAlive = keepAlive;
    }

    @Override
    public int getCount() {
        return this.fragmentInfos.size();
    }

    @Override
    public Fragment getItem(int i) {
        GoldBenefit fragmentInfo = (GoldBenefit) this.fragmentInfos.get(i);
        return PageFragments.newInstance(fragmentInfo.imageRes, fragmentInfo.iconRes, fragmentInfo.title, fragmentInfo.description, this.showLabels, null, null, this.reverseOrder, this.keepAlive);
    }

    @Override
    public long getItemId(int i) {
        // FragmentPagerAdapter uses this id to find a fragment it already created. The id follows
        // resourceKey rather than position, and two keys with equal hash codes would get the same
        // id.
        return (long) ((GoldBenefit) this.fragmentInfos.get(i)).resourceKey.hashCode();
    }
}
