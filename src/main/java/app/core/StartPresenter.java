/*
 * Drives the start screen. attachView either stops when login is required, shows login, runs an
 * SSO login in the background or navigates at once. Login results come back through
 * LoginResultAction and LoginSuccessAction, which call showLoginView and continueStart, and
 * onActivityResult resumes the flow when the start or login activity returns. navigate is the
 * common end: it checks for a major update, hands the flags to the view and finishes it. All Rx
 * subscriptions go into one CompositeSubscription, which release cancels.
 */
package app.core;

import android.app.Activity;
import rx.internal.util.InternalObservableUtils;
import rx.internal.util.RxRingBuffer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;
import rx.internal.operators.OnSubscribeCreate;
import rx.Observable;
import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.appstart.StartContract;

import rx.schedulers.Schedulers;

public final class StartPresenter extends StartContract.Presenter {
    final StartContract.Interactor interactor;
    final LoginTaskQueue postLoginInteractor;
    final CompositeSubscription subscriptions;
    /**
     * When true, attachView stops after attaching the view and starts neither a login nor
     * navigation.
     */
    private final boolean loginRequired;

    public StartPresenter(StartContract.Interactor interactor, LoginTaskQueue postLoginInteractor, boolean loginRequired) {
        super();
        Intrinsics.checkParameterIsNotNull(interactor, "interactor");
        Intrinsics.checkParameterIsNotNull(postLoginInteractor, "postLoginInteractor");
        this.interactor = interactor;
        this.postLoginInteractor = postLoginInteractor;
        this.loginRequired = loginRequired;
        this.subscriptions = new CompositeSubscription();
    }

    private final void navigate() {
        String versionName = interactor.getVersionName();
        // The version name is saved only for a major update, so later starts compare against the
        // version shown then.
        boolean isMajorUpdate = interactor.isMajorUpdate(versionName);
        if (isMajorUpdate) {
            interactor.saveVersionName(versionName);
        }
        boolean userLoggedIn = interactor.isUserLoggedIn();
        // The login state is read after any version save; the view gets the update, skip and login
        // flags, with false in the second place, and is then finished.
        view.navigate(isMajorUpdate, false, interactor.shouldSkipStart(), userLoggedIn);
        view.finish();
    }

    // Accessors used by the callback classes
    public static final void showLoginView(StartPresenter presenter) {
        presenter.view.showLogin();
    }

    public static final void continueStart(StartPresenter presenter) {
        presenter.navigate();
    }

    @Override
    public final void attachView(StartContract.View newView) {
        super.attachView(newView);
        if (loginRequired) {
            return;
        } else if (interactor.isLoginEnabled()) {
            view.showLogin();
        } else {
            if (interactor.needsLogin()) {
            }
            // The SSO attempt runs on the io scheduler and its result reaches LoginResultAction on
            // the main thread; the subscription joins the bag so release cancels it.
            if (interactor.needsLogin()) {
                CompositeSubscription bag = subscriptions;
                Observable<LoginResult> loginStream = interactor.trySsoLogin();
                Observable scheduled = loginStream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
                bag.add(scheduled.subscribe(new ActionSubscriber(new LoginResultAction<>(this), InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty())));
            } else {
                // No login needed: show the start view and navigate at once.
                view.showStart();
                navigate();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode) {
        // Return from the start intent: RESULT_OK re-checks the session and either shows login or
        // navigates, and any other result finishes the view.
        if (requestCode == StartActivity.getStartIntentRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                if (interactor.needsLogin()) {
                    view.showLogin();
                } else {
                    navigate();
                }
            } else {
                view.finish();
            }
        }
        if (requestCode == StartActivity.getLoginRequestCode()) {
            switch (resultCode) {
                // -1 is Activity.RESULT_OK; any other login result finishes the view.
                case -1:
                    navigate();
                    break;
                default:
                    view.finish();
            }
        }
    }

    @Override
    public final void release() {
        // Cancels a pending SSO login and ready subscriptions; a CompositeSubscription that has
        // been unsubscribed also unsubscribes any subscription added later.
        subscriptions.unsubscribe();
    }
}
