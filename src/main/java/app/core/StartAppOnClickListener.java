/*
 * Dialog listener that, whichever button was pressed, relaunches the app's start screen from the
 * owner's context with a fixed set of intent flags.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradatro.android.appstart.StartActivity;

final class StartAppOnClickListener implements DialogInterface.OnClickListener {
    final RestartDialogOwner owner;

    StartAppOnClickListener(RestartDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = owner.getContext();
        Intent intent;
        (intent = new Intent(context, StartActivity.class)).setFlags(604012544);
        context.startActivity(intent);
    }
}
