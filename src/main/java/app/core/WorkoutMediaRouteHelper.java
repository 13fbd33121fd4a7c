/*
 * Connects the media router to a cast remote display session. routeSelector matches routes for the
 * app's remote display id. When routeCallback sees a route selected, it records the device, posts
 * its name as a sticky event and starts PresentationService with notification settings that open
 * the stored intent. Unselecting a route only clears the recorded device.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.remote.cast.PresentationService;

import org.greenrobot.eventbus.EventBus;

public final class WorkoutMediaRouteHelper {
    Context context;
    public Intent intent;
    public MediaRouter mediaRouter;
    public final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d("WorkoutMediaRouteHelper", "onRouteSelected");
            // The device is read from the route extras; a route that carries no cast device gives
            // null, and nothing is started.
            WorkoutMediaRouteHelper.this.selectedDevice = CastDevice.getFromBundle(info.getExtras());
            if (WorkoutMediaRouteHelper.this.selectedDevice != null) {
                String deviceName = WorkoutMediaRouteHelper.this.selectedDevice.getFriendlyName();
                // Posted as sticky so that subscribers registering later still get the last device
                // name.
                EventBus.getDefault().postSticky(new DeviceNameEvent(deviceName));
                WorkoutMediaRouteHelper helper = WorkoutMediaRouteHelper.this;
                CastRemoteDisplayLocalService.NotificationSettings settings = helper.createNotificationSettings(helper.intent);
                CastRemoteDisplayLocalService.startService(helper.context, PresentationService.class, helper.context.getString(R.string.flavor_remote_display_app_id), helper.selectedDevice, settings, new RemoteDisplayCallbacks(helper));
            }
        }

        @Override
        public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d("WorkoutMediaRouteHelper", "onRouteUnselected");
            // Only the recorded device is cleared; a running remote display service is not stopped
            // here.
            WorkoutMediaRouteHelper.this.selectedDevice = null;
        }
    };
    public MediaRouteSelector routeSelector;
    CastDevice selectedDevice;

    public WorkoutMediaRouteHelper(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        // If a service is already running, its notification is updated to open the intent passed
        // in here.
        CastRemoteDisplayLocalService castRemoteDisplayLocalService = CastRemoteDisplayLocalService.getInstance();
        if (castRemoteDisplayLocalService != null) {
            castRemoteDisplayLocalService.updateNotificationSettings(createNotificationSettings(intent));
        }
        this.mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        // Matches only routes that support the app id from resources, which is the same id used to
        // start the service.
        this.routeSelector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(context.getString(R.string.flavor_remote_display_app_id))).build();
    }

    public final CastRemoteDisplayLocalService.NotificationSettings createNotificationSettings(Intent intent) {
        // The flags are set on the caller's intent object itself, so the intent passed in is
        // changed.
        intent.setFlags(603979776);
        // Request code 0 with an equal intent makes repeated calls refer to the same pending
        // intent.
        PendingIntent activity = PendingIntent.getActivity(this.context, 0, intent, 134217728);
        return new CastRemoteDisplayLocalService.NotificationSettings.Builder().setNotificationPendingIntent(activity).build();
    }
}
