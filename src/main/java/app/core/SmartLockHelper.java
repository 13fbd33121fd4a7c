/*
 * Saves credentials through a Smart Lock CredentialsClient created from the given context and
 * reports outcomes on credentialEvents. A successful save emits SAVE_CREDENTIAL_SUCCESS. A
 * resolvable failure opens the resolution screen with requestCode and emits nothing, because the
 * user's choice returns to the activity. Any other failure, or a resolution that cannot be
 * launched, emits SAVE_CREDENTIAL_FAILED.
 */
package app.core;

import io.reactivex.subjects.Subject;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.IntentSender;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SmartLockHelper {
    private CredentialsClient credentialsClient;
    public final Subject<CredentialResult> credentialEvents;
    public final String logTag;
    public final int requestCode;
    public SmartLockHelper(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.logTag = "SmartlockHelper";
        // The activity receives the resolution result under this code, so result handling must
        // check the same value.
        this.requestCode = 1853;
        CredentialsClient client = Credentials.getClient(context);
        Intrinsics.checkExpressionValueIsNotNull(client, "Credentials.getClient(context)");
        this.credentialsClient = client;
        // A PublishSubject passes on only the events emitted after a subscriber joins, so
        // listeners must subscribe before saveCredential runs.
        io.reactivex.subjects.PublishSubject<CredentialResult> subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.credentialEvents = (Subject) subject;
    }


    public final void saveCredential(final AppCompatActivity activity, Credential credentials) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(credentials, "credentials");
        credentialsClient.save(credentials).addOnCompleteListener((OnCompleteListener) new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                Intrinsics.checkParameterIsNotNull(task, "it");
                if (task.isSuccessful()) {
                    Logger.tag(SmartLockHelper.this.logTag).debug("Credentials saved: OK");
                    SmartLockHelper.this.credentialEvents.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_SUCCESS));
                    return;
                }
                Exception exception = task.getException();
                if (exception instanceof ResolvableApiException) {
                    // On this path no event is emitted; the outcome arrives only through the
                    // activity's result.
                    try {
                        ((ResolvableApiException) exception).startResolutionForResult(activity, SmartLockHelper.this.requestCode);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(SmartLockHelper.this.logTag, "Failed to send resolution.", (Throwable) e);
                        SmartLockHelper.this.credentialEvents.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_FAILED));
                        return;
                    }
                } else {
                    // Failures that offer no resolution, including a null exception, are reported
                    // as SAVE_CREDENTIAL_FAILED.
                    SmartLockHelper.this.credentialEvents.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_FAILED));
                }
            }
        });
    }

}
