/*
 * Dialog button listener that logs under the "SsoUiHelper" tag and then launches StartActivity
 * from the held activity, whatever button index it is given.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.dradatro.android.appstart.StartActivity;

final class LoginStartListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    LoginStartListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Logger.tag("SsoUiHelper").info("Starting login activity!!");
        StartActivity.launch(activity);
    }
}
