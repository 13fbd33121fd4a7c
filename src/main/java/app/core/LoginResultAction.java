package app.core;

import rx.schedulers.Schedulers;

final class LoginResultAction<T> implements ValueAction {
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
                    EventStream readyStream = startPresenter.postLoginInteractor.tasks.ready().observeOn(Schedulers.computation(), RingBuffer.SIZE);
                    EventStream scheduled = readyStream.subscribeOn(UiSchedulers.mainThread(), !(readyStream.onSubscribe instanceof CreateOnSubscribe));
                    startPresenter.subscriptions.add(EventStream.subscribe(new CallbackSubscriber(new LoginSuccessAction<>(startPresenter), EmptyAction.ON_ERROR, NoOpActions.empty()), scheduled));
                    startPresenter.postLoginInteractor.start();
                    return;
                default:
                    break;
            }
        }
        StartPresenter.showLoginView(presenter);
    }
}
