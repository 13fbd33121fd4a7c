package app.core;

import org.greenrobot.eventbus.EventBus;

/**
 * Navigation inside the login screens.
 */
public final class LoginNavigator {

    private LoginNavigator() {
    }

    /** Going back from a sign-up step shows the login screen again, reported as its screen view. */
    public static void navigateBack() {
        EventBus.getDefault().post(new TextHolder("login"));
    }
}
