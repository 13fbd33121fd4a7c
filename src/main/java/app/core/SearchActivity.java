/*
 * Supplies the fragment through createFragment, handing its Bundle straight to
 * FindFriendsFragment.newInstance, and answers the fragment's toolbar callback by making the given
 * toolbar the support action bar.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

/**
 * Find friends by name: hosts FindFriendsFragment with this screen's extras.
 */
public final class SearchActivity extends FriendFragmentActivity implements FindFriendsFragment.FragmentCallback {

    @Override
    protected Fragment createFragment(Bundle arguments) {
        return FindFriendsFragment.newInstance(arguments);
    }

    @Override
    public void configureToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
