/*
 * Shows a string resource as the title of an activity's support action bar, with the logo display
 * turned off; a null activity is ignored.
 */
package app.core;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public final class ActionBarHelper {
    public static void setActionBarTitle(final AppCompatActivity parent, int res) {
        if (parent == null)
            return;

        String title = parent.getString(res);
        if (parent == null)
            return;

        ActionBar bar = parent.getSupportActionBar();
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayShowTitleEnabled(true);

        bar.setTitle(title);
    }
}
