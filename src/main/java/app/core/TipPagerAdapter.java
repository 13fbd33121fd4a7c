package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dradatro.android.sixpack.data.tip.CrossSellingMap;
import com.dradatro.android.sixpack.data.tip.TipMap;

/**
 * A {@link android.support.v4.app.FragmentStatePagerAdapter} intended to serve
 * the fragments that position the tip fragments on the {@link android.support.v4.view.ViewPager}
 */
public final class TipPagerAdapter extends FragmentStatePagerAdapter {
    private TipMap tipMap = TipMap.getInstance();
    private CrossSellingMap crossSellingMap = CrossSellingMap.getInstance();

    private int position;
    private boolean extraMileMode;
    private boolean allTipsMode;
    private Context context;

    public TipPagerAdapter(FragmentManager fm, Context context, boolean extraMileMode, boolean allTipsMode, int position) {
        super(fm);
        this.extraMileMode = extraMileMode;
        this.allTipsMode = allTipsMode;
        this.position = position;
        this.context = context;
    }

    @Override
    public final int getCount() {
        int count;
        if (extraMileMode) {
            count = 1;
        } else {
            if (allTipsMode) {
                count = TipMap.getInstance().getTipList().size();
            } else {
                count = 10;
            }
        }
        return count;
    }

    @Override
    public final Fragment getItem(int realPosition) {
        Fragment fragment = null;

        // The user status is read on every page creation, so cross-selling items follow the
        // current status.
        boolean isUserPro = SsoSession.getInstance().goldUser.get();
        if (extraMileMode) {
            // If the given position is higher than 9 and
            // all tips are not enabled, fall back to the first tip
            // OR if the given position is higher than the list's size and
            // all tips are enabled, also take the first
            if ((position > 9 && !allTipsMode) || (position > TipMap.getInstance().getTipList().size() - 1 && allTipsMode)) {
                // The position field itself is overwritten, so the fallback to the first tip also
                // holds for later calls.
                position = 0;
            }

            // In extra mile mode the single page shows the stored position, and realPosition is
            // ignored.
            fragment = new TipFragment(
                    tipMap.getTip(position, context),
                    crossSellingMap.getCrossItem(position, isUserPro));

        } else {
            fragment = new TipFragment(
                    tipMap.getTip(realPosition, context),
                    crossSellingMap.getCrossItem(realPosition, isUserPro));
        }
        return fragment;
    }
}
