/*
 * Presents the height and weight step, reading and writing both values, their unit flags and their
 * isDefault flags in the SsoSession singleton. Slider callbacks (onScale, onOffset) store the new
 * value and clear the matching isDefault flag, while the unit toggles flip the stored unit and
 * redraw the view. onRefresh decides whether the step is still needed: during registration it
 * stays open while height or weight is still a default; otherwise it hides both fields, tells the
 * listener to confirm and hides loading.
 */
package app.core;

import com.dradatro.android.login.additionalinfo.UserAdditionalInfoContract;

public final class AdditionalInfoPresenter extends UserAdditionalInfoContract.AdditionalInfoPresenter {
    private final boolean isRegistration;
    final SsoSession settings;

    private final UserAdditionalInfoContract.Listener callbacks;

    public AdditionalInfoPresenter(UserAdditionalInfoContract.Listener callbacks, boolean isRegistration) {
        this.callbacks = callbacks;
        this.isRegistration = isRegistration;
        this.settings = SsoSession.getInstance();
        // The listener's dismiss action runs once here, at construction, before any view is
        // attached.
        callbacks.onDismiss();
    }

    @Override
    public final void onStart() {
        // Registration checks at once whether the step can be skipped; outside registration the
        // view only shows loading.
        if (isRegistration) {
            onRefresh();
        } else {
            view.showLoading();
        }
    }

    @Override
    public final void onStop() {
        getView().setProgress(settings.weight.get(), (settings.unitSystemWeight.get() == 0));
    }

    @Override
    public final void onProgress(float weight) {
        int the;
        // Weight units toggle between 0 and 1: a stored 0 becomes 1 and any other value becomes 0,
        // so the view then receives false; a stored 1 becomes 0 and the view receives true.
        if (settings.unitSystemWeight.get() == 0) {
            the = 1;
        } else {
            the = 0;
        }
        settings.unitSystemWeight.setIfChanged(the);
        view.setPercent(weight, (settings.unitSystemWeight.get() == 0));
        view.setProgress(weight, (settings.unitSystemWeight.get() == 0));
    }

    @Override
    public final void onBack() {
        getView().setScale(settings.height.get(), settings.unitSystem.get().equals(1));
    }

    @Override
    public final void onDestroy() {
        getView().showHint();
    }

    @Override
    public final void onNext() {
        int the;
        // Height units toggle between 1 and 2: a stored 1 becomes 2 and any other value becomes 1,
        // and the view gets true only when the new unit is 1.
        if (settings.unitSystem.get().equals(1)) {
            the = 2;
        } else {
            the = 1;
        }
        settings.unitSystem.setIfChanged(the);
        getView().setAlpha(settings.height.get(), settings.unitSystem.get().equals(1));
        getView().setScale(settings.height.get(), settings.unitSystem.get().equals(1));
    }

    @Override
    public final void onOffset(float offset) {
        getView().setPercent(offset, settings.unitSystemWeight.get() == 0);
        settings.weight.setIfChanged(offset);
        // Moving the slider marks the weight as chosen by the user, so attachView redraws it and
        // onRefresh no longer counts it as a default.
        settings.isDefaultWeight.setIfChanged(false);
    }

    @Override
    public final void attachView(UserAdditionalInfoContract.View v) {
        super.attachView(v);
        // Only values the user has set are pushed to a freshly attached view; defaults leave the
        // view in its initial state.
        if (!settings.isDefaultHeight.get()) {
            getView().setAlpha(settings.height.get(), settings.unitSystem.get().equals(1));
        }
        if (!settings.isDefaultWeight.get()) {
            getView().setPercent(settings.weight.get(), settings.unitSystemWeight.get() == 0);
        }
        if (settings.avatarUrl.isSet()) {
            getView().showMessage(settings.avatarUrl.get());
        }
    }

    @Override
    public final void onRefresh() {
        // Example: in registration with height already set but weight still default, this calls
        // setVisible(false) and setEnabled(true), and the step stays open without confirming.
        if (isRegistration && (settings.isDefaultHeight.get() || settings.isDefaultWeight.get())) {
            view.setVisible(settings.isDefaultHeight.get());
            view.setEnabled(settings.isDefaultWeight.get());
        } else {
            view.setVisible(false);
            view.setEnabled(false);
            callbacks.onConfirm();
            getView().hideLoading();
        }
    }

    @Override
    public final void onScale(float offset) {
        getView().setAlpha(offset, settings.unitSystem.get().equals(1));
        settings.height.setIfChanged(offset);
        settings.isDefaultHeight.setIfChanged(false);
    }

    @Override
    public final void release() {
    }

}
