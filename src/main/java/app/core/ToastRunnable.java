/*
 * Shows the given message as a long toast when run, so the toast can be posted to a thread with a
 * Looper, such as the main thread.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    private final Context context;
    private final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
