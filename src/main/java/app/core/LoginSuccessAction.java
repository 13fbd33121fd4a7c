/*
 * Receives the post-login ready value and continues the start flow through
 * StartPresenter.continueStart only when it is true; false leaves the screen as it is, and null
 * fails the check.
 */
package app.core;

import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;
final class LoginSuccessAction<T> implements Action1 {
    final StartPresenter presenter;

    LoginSuccessAction(StartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        Boolean success = (Boolean) value;
        Intrinsics.checkNotNull(success, "success");
        if (success) {
            StartPresenter.continueStart(presenter);
        }
    }
}
