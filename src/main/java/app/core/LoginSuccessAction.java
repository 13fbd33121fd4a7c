package app.core;

final class LoginSuccessAction<T> implements ValueAction {
    final StartPresenter presenter;

    LoginSuccessAction(StartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        Boolean success = (Boolean) value;
        Preconditions.checkNotNull(success, "success");
        if (success) {
            StartPresenter.continueStart(presenter);
        }
    }
}
