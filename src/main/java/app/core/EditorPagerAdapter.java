/*
 * Supplies the three pages of the exercise editor in this order: video browser, repetitions
 * picker, pause picker. FragmentStatePagerAdapter calls getItem to build each page's fragment, and
 * any index outside 0 to 2 throws AssertionError.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class EditorPagerAdapter extends FragmentStatePagerAdapter {

    public EditorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        // Must match the number of cases handled in getItem.
        return 3;
    }

    @Override
    public final Fragment getItem(int index) {
        switch (index) {
            case 0:
                return VideoBrowserFragment.newInstance();

            case 1:
                return RepetitionsPickerFragment.newInstance();

            case 2:
                return PausePickerFragment.newInstance();
        }

        throw new AssertionError();
    }
}
