package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

/**
 * Hears the Facebook SDK's access-token broadcasts once its {@link #receiver} is registered on
 * {@link #broadcastManager} (the owner sets {@link #tracking} while it is).
 */
public abstract class TokenChangeTracker {
    public boolean tracking;
    public final LocalBroadcastManager broadcastManager =
            LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext());
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onTokenChanged((AccessToken) intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN"));
        }
    };

    protected abstract void onTokenChanged(AccessToken currentAccessToken);
}
