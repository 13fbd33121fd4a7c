package app.core;

import android.content.Context;
import android.provider.Settings;

/**
 * Finds the id that identifies this device to the backend and hands it to the callback. Play's
 * advertising id is not part of this build, so the platform's per-device id serves.
 */
public final class AdvertiserIdTask implements Runnable {

    public interface IdCallback {
        void onIdReceived(String advertiserId);
    }

    private final Context context;
    private final IdCallback callback;

    public AdvertiserIdTask(Context context, IdCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public final void run() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            callback.onIdReceived(id);
        }
    }
}
