/*
 * Shows an error as a long toast on the bundle selection activity, with Error: in front of the
 * message. A throwable without a message shows Error: null.
 */
package app.core;

import rx.functions.Action1;
import android.widget.Toast;

final class ErrorToastCallback implements Action1
{
    ErrorToastCallback(BundleSelectionActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final void call(Object value) {
        StringBuilder messageBuilder = (new StringBuilder()).append("Error: ");
        Throwable e = (Throwable)value;
        String message = messageBuilder.append(e.getMessage()).toString();
        Toast.makeText(this.owner, message, Toast.LENGTH_LONG).show();

    }

    private final BundleSelectionActivity owner;
}
