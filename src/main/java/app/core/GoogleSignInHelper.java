package app.core;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import rx.subjects.PublishSubject;

/**
 * Google sign-in with Smart Lock for the login screen: it saves and reads back credentials and
 * reports the outcomes on {@link #resultSubject} (credentials) and {@link #saveSubject} (sign-in).
 */
public final class GoogleSignInHelper {

    /** True when Smart Lock is not offered on the login screen. */
    public static boolean smartLockDisabled;

    /** Set on logout, so that Smart Lock does not sign the user in again by itself. */
    static boolean autoSignInDisabled;

    public final Activity activity;
    public final GoogleApiClient googleApiClient;
    /** A credential request is on its way. */
    public boolean isRequesting;
    /** A resolution (the user's choice in Google's dialog) was started and has not come back. */
    public boolean isResolving;
    public boolean isConnected;
    public final PublishSubject<CredentialResult> resultSubject = PublishSubject.create();
    public final PublishSubject<LoginEvent4> saveSubject = PublishSubject.create();

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        this.googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(android.os.Bundle connectionHint) {
                        isConnected = true;
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        isConnected = false;
                    }
                })
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
        googleApiClient.connect();
    }

    public static void setDisableAutoSignIn() {
        autoSignInDisabled = true;
    }

    /**
     * Saves the credential; Google may first ask the user (request code 1853). Until the client has
     * connected to Google Play services nothing is saved.
     */
    public void saveCredential(Credential.Builder builder) {
        if (!isConnected) {
            resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED));
            return;
        }
        Auth.CredentialsApi.save(googleApiClient, builder.build()).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_SUCCESS));
                    return;
                }
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, 1853);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        Logger.tag("GoogleSignInHelper").error(e, "STATUS: Failed to send resolution.");
                    }
                }
                resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_FAILED));
            }
        });
    }

    /** The credential that the user picked in Google's dialog (request code 1852). */
    public void onCredentialRetrieved(Credential credential) {
        handleCredential(credential);
    }

    /** Publishes a read credential: its account type, id and password. */
    public void handleCredential(Credential credential) {
        isRequesting = false;
        resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.RETRIEVE_CREDETIAL_SUCCESS,
                credential.getAccountType(), credential.getId(), credential.getPassword()));
    }
}
