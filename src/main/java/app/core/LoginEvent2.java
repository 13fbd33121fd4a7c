/*
 * Event carried through the login subjects: its type is final, and each constructor fills only the
 * payload fields that its type needs, leaving the rest at 0 or null.
 */
package app.core;

import android.content.Intent;

import com.dradatro.android.login.registration.RegistrationData;

public final class LoginEvent2 {
    public final EventType type;
    /**
     * Mostly holds the provider id, as LoginFlow sets it; LoginPresenter2 reads it back to choose
     * messages, fields and pending terms.
     */
    public int code;
    /**
     * Holds the session id for conflicting-user events and the email for registration success.
     */
    public String extra;
    public Intent intent;
    public RegistrationData registrationData;

    public enum EventType {
        USER_CANCELLED,
        NO_INTERNET,
        LOGIN_SUCCESS,
        LOGIN_FAILED,
        LOGIN_ERROR_UNAUTHORIZED,
        LOGIN_ERROR_CONFLICTING_USER,
        REGISTRATION_SUCCESS,
        REGISTRATION_FAILED,
        REGISTRATION_MISSING_USER_DATA,
        CHECK_USER_EXISTS_FAILED,
        USER_EXISTS,
        USER_NOT_EXISTS,
        LOGIN_ERROR_PROVIDER_CONNECTION,
        LOGIN_ERROR_PROVIDER_AUTH,
        PRESET_USERDATA_UPDATED,
        NEED_TO_ACCEPT_TERMS_OF_SERVICE
    }

    public LoginEvent2(EventType type) {
        this.type = type;
    }

    public LoginEvent2(EventType type, int i) {
        this.type = type;
        code = i;
    }

    public LoginEvent2(EventType type, RegistrationData data) {
        this.type = type;
        registrationData = data;
    }

    public LoginEvent2(EventType type, int i, String string) {
        this.type = type;
        code = i;
        extra = string;
    }

    public LoginEvent2(EventType type, Intent intent) {
        this.type = type;
        this.intent = intent;
    }
}
