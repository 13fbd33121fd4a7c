/*
 * Holds the acceptance flag given at construction and returns it unchanged from isAccepted.
 * onAccept posts a TextHolder event carrying "terms_of_service" on the default EventBus.
 */
package app.core;

import com.dradatro.android.login.termsofservice.TermsOfServiceContract;

import org.greenrobot.eventbus.EventBus;

public final class TermsOfServiceCallbacks implements TermsOfServiceContract.TermsOfServiceActions {
    boolean accepted;

    public TermsOfServiceCallbacks(boolean isAccepted) {
        accepted = (isAccepted);
    }

    @Override
    public final boolean isAccepted() {
        return accepted;
    }

    @Override
    public final void onAccept() {
        EventBus.getDefault().post(new TextHolder("terms_of_service"));
        LoginConfigHolder configHolder = LoginConfigHolder.INSTANCE;
    }
}
