/*
 * Click handler for the drawer's settings row that starts the settings activity class it was
 * given, using the drawer activity as the launch context.
 */
package app.core;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

    SettingsClickListener(MaterialDrawerActivity activity, Class settingsActivityClass) {
        this.activity = activity;
        this.settingsActivityClass = settingsActivityClass;
    }

    private final MaterialDrawerActivity activity;
    final Class settingsActivityClass;

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, settingsActivityClass));
    }
}
