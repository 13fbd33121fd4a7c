/*
 * Launches one fragment, chosen by class name, inside this activity. createIntent puts the
 * fragment's class name and the caller's extras into the intent. onCreate reads the "dialog" extra
 * to pick the dialog or the full layout, then adds the named fragment to that layout's container.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts one friends fragment (requests, suggestions, or the suggestions dialog when the extra
 * "dialog" is set), named by the extra "fragment"; the other extras become its arguments.
 */
public class FriendFragmentActivity extends AppCompatActivity {

    /**
     * The "fragment" extra is put after the caller's extras, so it replaces any "fragment" key
     * they already hold.
     */
    public static Intent createIntent(Context context, Class<?> fragment, Bundle extras) {
        return new Intent(context, FriendFragmentActivity.class).putExtras(extras).putExtra("fragment", fragment.getName());
    }

    protected Fragment createFragment(Bundle arguments) {
        // Fragment.instantiate builds the class by reflection, so the named fragment needs a
        // public no-argument constructor.
        return Fragment.instantiate(this, getIntent().getStringExtra("fragment"), arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean dialog = getIntent().getBooleanExtra("dialog", false);
        setContentView(dialog ? ResourceIds2.LayoutIds.activity_dialog_friend_fragment : ResourceIds2.LayoutIds.activity_friend_fragment);
        // On recreation the fragment manager restores the earlier fragment, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // The arguments are every intent extra, including "fragment" and "dialog" themselves.
            Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .add(dialog ? ResourceIds2.ViewIds.activity_friend_dialog_fragment_content : ResourceIds2.ViewIds.activity_friend_fragment_content,
                            createFragment(arguments))
                    .commit();
        }
    }
}
