// Stand-in for the media router and Google Cast (remote screens, a device, not served here): no
// cast device is ever found, so no route is selected and no remote display starts.
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Display;

import com.google.android.gms.common.api.Status;

public abstract class CastRemoteDisplayLocalService extends Service {

    public interface Callbacks {
        void onServiceCreated(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionError(Status errorReason);
    }

    public static final class NotificationSettings {
        final PendingIntent pendingIntent;

        NotificationSettings(PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
        }

        public static final class Builder {
            private PendingIntent pendingIntent;

            public Builder setNotificationPendingIntent(PendingIntent pendingIntent) {
                this.pendingIntent = pendingIntent;
                return this;
            }

            public NotificationSettings build() {
                return new NotificationSettings(pendingIntent);
            }
        }
    }

    /** No remote display ever runs here. */
    public static CastRemoteDisplayLocalService getInstance() {
        return null;
    }

    /** Without a reachable cast device the session cannot start. */
    public static void startService(Context context, Class<? extends CastRemoteDisplayLocalService> serviceClass,
            String applicationId, CastDevice device, NotificationSettings settings, Callbacks callbacks) {
        callbacks.onRemoteDisplaySessionError(new Status(7));
    }

    public void updateNotificationSettings(NotificationSettings settings) {
    }

    public abstract void onCreatePresentation(Display display);

    public abstract void onDismissPresentation();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
