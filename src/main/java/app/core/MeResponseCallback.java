/*
 * Receives the result of the current-user request started by SsoLogoutTask.fetchUserData, turns a
 * reply into session updates, and reports a boolean to the optional caller callback.
 */
package app.core;

import android.content.Context;

import at.dradatro.server.comm.resources.data.apps.MeResponse;

final class MeResponseCallback implements ResultCallback2 {
    final Context context;
    final SsoLogoutTask.Callback2 callback;

    MeResponseCallback(Context context, SsoLogoutTask.Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onError(int status, Exception exception, String errorMessage) {
        // Statuses 401, 402 and 403 mark the device account handler as syncing and push 3 into the
        // session's intCache; any other error only reports failure.
        if (status == 402 || status == 401 || status == 403) {
			DeviceAccountHandler.getInstance(this.context).isSyncing = true;
			SsoSession.getInstance().intCache.onNext(3);
        }
        if (this.callback != null) {
			this.callback.onResult(false);
		}
    }

    @Override
    public final void onSuccess(int status, Object response) {
        if (response instanceof MeResponse) {
            MeResponse temp = (MeResponse) response;
            // The callback still gets true when handleMeResponse drops the data because the user
            // id does not match, since that case is only logged.
            SsoLogoutTask.handleMeResponse(context, temp);
            if (callback != null) {
				callback.onResult(true);
			}
        } else if(callback != null){
            // something went wrong...
			callback.onResult(false);
        }
    }
}
