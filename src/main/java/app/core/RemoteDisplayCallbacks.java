/*
 * Receives remote display service events for a WorkoutMediaRouteHelper and only logs them under
 * that helper's tag. Service creation is ignored.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.common.api.Status;

final class RemoteDisplayCallbacks implements CastRemoteDisplayLocalService.Callbacks {
    final WorkoutMediaRouteHelper helper;

    RemoteDisplayCallbacks(WorkoutMediaRouteHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service) {
        Log.d("WorkoutMediaRouteHelper", "onRemoteDisplaySessionStarted");
    }

    @Override
    public final void onServiceCreated(CastRemoteDisplayLocalService service) {
    }

    @Override
    public final void onRemoteDisplaySessionError(Status errorReason) {
        // Logs only the numeric status code of the error.
        Log.d("WorkoutMediaRouteHelper", "onServiceError: " + errorReason.getStatusCode());
    }
}
