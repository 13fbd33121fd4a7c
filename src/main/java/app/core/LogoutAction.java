/*
 * Stateless action that logs the current user out of the Mobile Engage SDK; one shared instance is
 * reused.
 */
package app.core;

import com.emarsys.mobileengage.MobileEngage;

import io.reactivex.functions.Action;

final class LogoutAction implements Action {
    public static final LogoutAction INSTANCE = new LogoutAction();

    @Override
    public final void run() {
        MobileEngage.appLogout();
    }
}
