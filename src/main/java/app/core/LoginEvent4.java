/*
 * Login event with a type and, depending on the constructor, either a CredentialRecord or a
 * message. Each constructor sets at most one of the two, leaving the other null.
 */
package app.core;

public final class LoginEvent4 {

    public EventType type;
    public String message;
    public CredentialRecord userData;

    public LoginEvent4(EventType type) {
        this.type = type;
    }

    public LoginEvent4(EventType type, CredentialRecord userData) {
        this.type = type;
        this.userData = userData;
    }

    public LoginEvent4(EventType type, String message) {
        this.type = type;
        this.message = message;
    }

    public enum EventType {
        NO_INTERNET,
        GOOGLE_SIGN_IN_ERROR,
        GOOGLE_SIGN_IN_SUCCESS,
        REQUEST_AUTHORIZATION,
        USER_CANCELLED
    }

}
