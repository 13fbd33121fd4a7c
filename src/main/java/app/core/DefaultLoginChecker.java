/*
 * Singleton LoginChecker: a session that is not paid is reported as not logged in at once, while
 * for a paid session it fetches user data asynchronously. It reports onLoggedIn only if that fetch
 * succeeds and onNotLoggedIn otherwise.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.dradatro.android.appcontextprovider.RtApplication;

final class DefaultLoginChecker implements LoginChecker {
    public static final DefaultLoginChecker instance = new DefaultLoginChecker();

    @Override
    public final void check(final LoginCallback callback) {
        SsoSession session = SsoSession.getInstance();
        Intrinsics.checkNotNull(session, "User.get()");
        if (!session.isPaidUser()) {
            callback.onNotLoggedIn();
        } else {
            new SsoLogoutTask().fetchUserData(RtApplication.getInstance(), new SsoLogoutTask.Callback2() {
                @Override
                public final void onResult(boolean success) {
                    if (success) {
                        callback.onLoggedIn();
                    } else {
                        callback.onNotLoggedIn();
                    }
                }
            });
        }
    }
}
