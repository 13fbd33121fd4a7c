/*
 * Hands registration data to the Facebook helper when countryId is 2 or to the Google helper when
 * it is 6. Other ids do nothing.
 */
package app.core;

import com.dradatro.android.login.registration.RegistrationData;

import java.util.concurrent.Callable;

final class RegistrationCallable implements Callable {

    private final LoginPresenter presenter;
    private final RegistrationData data;

    RegistrationCallable( LoginPresenter presenter, RegistrationData data ) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final Object call() {
        final LoginPresenter presenter = this.presenter;
        final RegistrationData data = this.data;

        switch ( data.countryId ) {
            case 2:
                presenter.facebookHelper.onRegistrationData( data );
                break;
            case 6:
                presenter.googleHelper.onRegistrationData( data );
                break;
            default:
                break;
        }
        // The null result is emitted, then dropped by the empty action that register subscribes
        // with.
        return null;
    }
}
