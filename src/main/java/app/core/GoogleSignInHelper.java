package app.core;

/**
 * Google sign-in with Smart Lock for the login screen.
 */
public final class GoogleSignInHelper {

    /** True when Smart Lock is not offered on the login screen. */
    public static boolean smartLockDisabled;

    /** Set on logout, so that Smart Lock does not sign the user in again by itself. */
    static boolean autoSignInDisabled;

    public static void setDisableAutoSignIn() {
        autoSignInDisabled = true;
    }
}
