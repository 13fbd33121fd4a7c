/*
 * Sends a sign-up request through the web service and turns its outcome into the callback's two
 * cases. On success the session stores the new user id, the e-mail from the request, the access
 * token and uidt, and the web service takes the token for later calls, before an avatar upload
 * starts and the callback fires. Errors are sorted by status code into RegistrationResult values.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.webservice.Webservice;

import java.io.File;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

/**
 * Signs a new user up with {@link #request}: on success the user is logged in with the returned
 * token and the avatar at {@link #avatarPath}, if any, is uploaded.
 */
public final class RegistrationHelper {

    public interface RegistrationCallback {
        void onSuccess();

        void onError(int statusCode, RegistrationResult result);
    }

    /**
     * The application context, so the helper keeps no reference to an activity.
     */
    private final Context context;
    public String avatarPath;
    public RegisterUserRequest request;
    public RegistrationCallback callback;

    public RegistrationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * request and callback must be set before this call; avatarPath may stay null.
     */
    public void register() {
        Webservice.register(new RegisterUserConverter(request), new ResultCallback2() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                RegisterUserResponse response = (RegisterUserResponse) result;
                SsoSession session = SsoSession.getInstance();
                session.userId.set(response.getUserId());
                session.email.set(request.getEmail());
                session.webServiceAccessToken.set(response.getAccessToken());
                session.uidt.set(response.getUidt());
                Webservice.setAccessToken(response.getAccessToken());
                // The upload is skipped when the path is null, empty or names no existing file.
                if (!TextUtils.isEmpty(avatarPath) && new File(avatarPath).exists()) {
                    SsoLogoutTask.uploadAvatarPhoto(context, new File(avatarPath));
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int statusCode, Exception exception, String errorMessage) {
                RegistrationResult result;
                // Status -500 becomes NO_INTERNET, 403 or 409 USER_ALREADY_EXISTS, and any other
                // code, e.g. 500, SERVER_ERROR.
                if (statusCode == -500) {
                    result = RegistrationResult.NO_INTERNET;
                } else if (statusCode == 403 || statusCode == 409) {
                    result = RegistrationResult.USER_ALREADY_EXISTS;
                } else {
                    result = RegistrationResult.SERVER_ERROR;
                }
                callback.onError(statusCode, result);
            }
        });
    }
}
