package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.friends.FriendsConfiguration;

/**
 * Base of the friends screens' fragments: the friends configuration comes with the arguments
 * under "friendsConfig", the default one when none is given.
 */
public class BaseFragment2 extends Fragment {
    protected FriendsConfiguration configuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        configuration = arguments == null ? null : (FriendsConfiguration) arguments.getParcelable("friendsConfig");
        if (configuration == null) {
            configuration = new FriendsConfiguration();
        }
    }
}
