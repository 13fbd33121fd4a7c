/*
 * Subscriber for every value of the session's user-state cache, installed by
 * CrmManager.initialize. Login and registration states don't act at once: each starts a one-shot
 * subscription that waits for state 1, then runs LoginAction or RegistrationAction, and is stored
 * in the handler's CompositeSubscription. State 1 itself sends fresh user attributes, logout
 * states dispatch the logout events, and null or other values are ignored.
 */
package app.core;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import rx.functions.Action0;

import rx.internal.util.InternalObservableUtils;
import kotlin.jvm.internal.Intrinsics;
// Reacts to user state changes: 0 login, 1 update, 2 and 3 logout, 4 registration
final class UserStateAction<T> implements Action1 {
    final CrmLoginHandler handler;

    UserStateAction(CrmLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object obj) {
        Integer state = (Integer) obj;
        // The nested checks act as a switch over the state, and a null state falls through every
        // level to the return below.
        if (state == null || state.intValue() != 0) {
            if (state == null || state.intValue() != 1) {
                if (state == null || state.intValue() != 2) {
                    if (state == null || state.intValue() != 3) {
                        if (state == null) {
                            return;
                        }
                        if (state.intValue() == 4) {
                            CrmLoginHandler registering = handler;
                            // The flag is set before subscribing, so LoginAction can see that a
                            // registration is in progress.
                            registering.loginInProgress = true;
                            SsoSession user = SsoSession.getInstance();
                            Intrinsics.checkNotNullExpressionValue(user, "User.get()");
                            // first() ends the subscription after the first passing state, so each
                            // registration triggers one RegistrationAction. An error surfaces
                            // through ERROR_NOT_IMPLEMENTED as OnErrorNotImplementedException.
                            Observable observable = user.intCache.asObservable().filter((Func1) RegistrationStateFilter.INSTANCE).first();
                            Action1 onNext = (Action1) new RegistrationAction<>(registering);
                            Action1 onError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
                            Action0 onCompleted = Actions.empty();
                            Subscription subscription = observable.subscribe(new ActionSubscriber(onNext, onError, onCompleted));
                            registering.subscriptions.add(subscription);
                        }
                        return;
                    }
                    CrmLoginHandler.handleLogout(handler);
                    return;
                }
                CrmLoginHandler.handleLogout(handler);
                return;
            }
            CrmLoginHandler updating = handler;
            Logger.forTag("CrmLoginHandler").info("CrmManager handle user update.");
            // This subscriber receives every state, so a state 1 that ends a login or registration
            // wait is also handled here as an update.
            updating.crmManager.sendAttributes((CrmAttributes) new UserAttributes2(updating.context));
            return;
        }
        CrmLoginHandler loggingIn = handler;
        SsoSession user = SsoSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(user, "User.get()");
        // This is the same one-shot wait as for registration, but with LoginStateFilter and
        // LoginAction. loginInProgress is left unchanged, so a pending registration still
        // suppresses the login events.
        Observable observable = user.intCache.asObservable().filter((Func1) LoginStateFilter.INSTANCE).first();
        Action1 onNext = (Action1) new LoginAction<>(loggingIn);
        Action1 onError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 onCompleted = Actions.empty();
        Subscription subscription = observable.subscribe(new ActionSubscriber(onNext, onError, onCompleted));
        loggingIn.subscriptions.add(subscription);
    }
}
