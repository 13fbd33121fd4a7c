/*
 * Handles the answer to a saved-credential request on behalf of a GoogleSignInHelper, reading and
 * changing that helper's fields (isConnected, isResolving, activity, resultSubject) as it goes. If
 * the helper is already connected, the result is dropped and an aborted status is published. A
 * success passes the credential to handleCredential. Status code 6 starts the offered resolution
 * once, code 7 publishes a no-internet result only when the device is offline, and every other
 * code is only logged.
 */
package app.core;

import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class CredentialRequestCallback implements ResultCallback {
    private final GoogleSignInHelper handler;
    public CredentialRequestCallback(GoogleSignInHelper googleSignInHelper) {
        this.handler = googleSignInHelper;
    }
    @Override
    public final void onResult(Result result) {
        GoogleSignInHelper googleSignInHelper = this.handler;
        CredentialRequestResult credentialRequestResult = (CredentialRequestResult) result;
        // Checked before the status, so even a successful result is discarded while the helper is
        // connected.
        if (googleSignInHelper.isConnected) {
            googleSignInHelper.resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.RETRIEVE_CREDETIAL_ABORTED));
            return;
        }
        Status status = credentialRequestResult.getStatus();
        if (status.isSuccess()) {
            googleSignInHelper.handleCredential(credentialRequestResult.getCredential());
            return;
        }
        if (status.getStatusCode() == 6) {
            // isResolving stops a second resolution screen from opening while one is pending; when
            // it is already set, code 6 is ignored without logging.
            if (!googleSignInHelper.isResolving) {
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(googleSignInHelper.activity, 1852);
                        // Set only after startResolutionForResult returned without throwing; on
                        // SendIntentException the flag stays false, so a later result can try
                        // again.
                        googleSignInHelper.isResolving = true;
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        Logger.tag("GoogleSignInHelper").error(e, "STATUS: Failed to send resolution.");
                        return;
                    }
                }
                // Reached only when no resolution is offered; nothing is published to
                // resultSubject in this case.
                Logger.tag("GoogleSignInHelper").warn("Could Not Resolve Error. STATUS: FAIL");
            }
        } else if (status.getStatusCode() == 7) {
            NetworkInfo networkInfo;
            networkInfo = ((ConnectivityManager) googleSignInHelper.activity.getSystemService("connectivity")).getActiveNetworkInfo();
            // A null active network counts as offline. When the device is online, the callback
            // returns without publishing anything.
            boolean online = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (online) {
                return;
            }
            googleSignInHelper.resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.RETRIEVE_CREDETIAL_NO_INTERNET));
        } else {
            String reason;
            if (status.getStatusCode() == 4) {
                reason = "SIGN IN REQUIRED (Smart Lock does not have saved accounts)";
            } else {
                // For codes other than 4, the reason is empty, so the logged message ends in " >
                // ".
                reason = "";
            }
            String message = "Unhandled status code: " + status.getStatusCode() + " > " + reason;
            Logger.tag("GoogleSignInHelper").error(message);
        }
    }
}
