/*
 * Handles the result of the SSO login attempt that StartPresenter starts in attachView. On
 * LOGIN_SUCCESS it pushes 0 into the session's intCache, refreshes the login type, subscribes to
 * the post-login ready stream and then signals the login. Every other result, including null,
 * shows the login view.
 */
package app.core;

import rx.internal.util.InternalObservableUtils;
import rx.internal.util.RxRingBuffer;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

final class LoginResultAction<T> implements Action1 {
    final StartPresenter presenter;

    LoginResultAction(StartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        LoginResult loginResult = (LoginResult) value;
        if (loginResult != null) {
            switch (loginResult) {
                case LOGIN_SUCCESS:
                    StartPresenter startPresenter = presenter;
                    SsoSession.getInstance().intCache.onNext(0);
                    startPresenter.interactor.refreshLoginType();
                    // Subscribed here, not posted to the main thread, so the subject's answer to
                    // onLoggedIn below is not missed.
                    Observable readyStream = startPresenter.postLoginInteractor.readySubject.observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
                    // The subscription is kept in the presenter's CompositeSubscription so release
                    // cancels it; each ready value goes to LoginSuccessAction, which decides
                    // whether the start flow continues.
                    startPresenter.subscriptions.add(readyStream.subscribe(new ActionSubscriber(new LoginSuccessAction<>(startPresenter), InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty())));
                    startPresenter.postLoginInteractor.onLoggedIn();
                    return;
                default:
                    break;
            }
        }
        StartPresenter.showLoginView(presenter);
    }
}
