/*
 * Runs the login screen. It shows the login buttons over a video or a static background, animates
 * an e-mail form in and out, and forwards button clicks and the results of the screens it launches
 * to a LoginPresenter2. The presenter arrives through a loader started in onCreate and is handed
 * over in bindPresenter, so any activity result that comes in before then is stored in
 * PendingResults and replayed there. The presenter drives the screen back through the
 * LoginContract.View methods. A GoogleSignInHelper holds the Google sign-in and credential state,
 * and publishes events on two subjects that bindPresenter subscribes to and onDestroy releases.
 */
package app.core;

import android.databinding.DataBindingUtil;

import rx.subscriptions.CompositeSubscription;
import android.accounts.Account;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.LoginContract;
import com.dradatro.android.login.registration.RegistrationData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.dradatro.android.sixpack.lite.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own presenter source for the loader callbacks, as the listener of the background
 * video view, and as the listener of the FocusController form fragment.
 */
public final class LoginActivity extends AppCompatActivity
        implements LoginContract.View, PresenterLoaderCallbacks.PresenterSource, BackgroundVideoView.Listener, FocusController.Listener {

    /**
     * Request codes for the screens started here: showRegistration uses REQUEST_REGISTRATION,
     * finish2 uses REQUEST_FACEBOOK, startGoogleAuthActivity uses REQUEST_GOOGLE and
     * setProgressVisible uses REQUEST_TERMS_SIGNUP; onActivityResult matches the incoming
     * requestCode against them.
     */
    private static final int REQUEST_REGISTRATION = 99;
    private static final int REQUEST_FACEBOOK = 11;
    private static final int REQUEST_GOOGLE = 33;
    private static final int REQUEST_DOCOMO = 101;
    private static final int REQUEST_TERMS_SIGNUP = 98;

    ImageView backgroundImage;

    /**
     * Null until bindPresenter runs; onActivityResult and retryPendingLogin check it and fall back
     * to pendingResults while it is null.
     */
    LoginPresenter2 presenter;

    /**
     * Read once in onCreate; showLoading paints the reveal dot and its background with it.
     */
    int darkOverlayColor;

    /**
     * Form fragment found by its "LoginFragment" tag or created in showCustomDialog; it stays null
     * until that method runs.
     */
    FocusController loginFragment;

    LoginBaseBinding binding;

    /**
     * Pixel offset that showLoading slides the form down by while fading it out.
     */
    private int formTranslationY;
    private Bundle savedState;
    /**
     * True after hideLoading and false after showLoading; onBackPressed uses it to choose between
     * handing the back press to the form and closing the activity.
     */
    private boolean isLoginFormShown;
    /**
     * Set only when the video asset opens in showMessageWithIcon; onStart and onStop touch the
     * video only while it is true.
     */
    private boolean hasVideoBackground;

    /**
     * Taken from the Application in onCreate and passed into the presenter by createPresenter.
     */
    private AppStartConfig2 loginConfig;
    /**
     * Filled from a sticky UserHolder event if one was posted, so it may stay null and is passed
     * on to the presenter as null.
     */
    private UserData userData;
    private PendingResults pendingResults;
    private GoogleSignInHelper googleSignInHelper;
    private CompositeSubscription disposables;

    /**
     * Filled in onCreate with the button container, the four login buttons and the logo;
     * fadeAnimatedViews fades all of them at once.
     */
    protected List<View> animatedViews;

    public static Intent createIntent(final Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected final void attachBaseContext(final Context newBase) {
        // Wraps the base context so that Calligraphy can apply its fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The Facebook holder sees every result first, whatever the request code, and the dispatch
        // below runs after it.
        FacebookAppHolder.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, intent);

        // Each branch below either hands the result to the presenter or, if the loader has not yet
        // attached one, parks it in pendingResults. bindPresenter replays parked results.
        if (requestCode == REQUEST_REGISTRATION && resultCode == Activity.RESULT_OK) {
            // Read only on RESULT_OK; the same key is written in showRegistration.
            final RegistrationData registrationData = intent.getParcelableExtra("registration_data_extra");
            if (presenter != null) {
                presenter.registerUser(registrationData);
            } else {
                pendingResults.pendingRegistration(registrationData);
            }
        } else if (requestCode == REQUEST_FACEBOOK && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                presenter.onResume();
            } else {
                pendingResults.pendingResume();
            }
        } else if (requestCode == REQUEST_GOOGLE) {
            // RESULT_OK launches the sign-in flow through showPrompt, RESULT_CANCELED cancels, and
            // any other code is turned into an error message from the sign-in result.
            if (resultCode == Activity.RESULT_OK) {
                showPrompt();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (presenter != null) {
                    presenter.onCancel();
                } else {
                    pendingResults.pendingCancel();
                }
            } else {
                final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                // The int status code is joined directly to the message, e.g. code 7 with message
                // "Network error" gives "7Network error"; a null message gives "7null".
                final String errorMessage = result.getStatus().getStatusCode() + result.getStatus().getStatusMessage();
                if (presenter != null) {
                    presenter.onGoogleLogin(errorMessage);
                } else {
                    pendingResults.pendingGoogleLogin(errorMessage);
                }
            }
        } else if (requestCode == REQUEST_DOCOMO) {
            // Result code 2 carries an "errorCode" extra, which defaults to -1 when absent; code 1
            // carries a profile and two tokens; code 3 only hides progress. Any other code is
            // ignored.
            if (resultCode == 2) {
                final int errorCode = intent.getIntExtra("errorCode", -1);
                if (presenter != null) {
                    presenter.onDocomoLogin(errorCode);
                } else {
                    pendingResults.pendingDocomoError(errorCode);
                }
            } else if (resultCode == 1) {
                final DocomoConnection.DocomoProfile docomoProfile =
                        (DocomoConnection.DocomoProfile) intent.getSerializableExtra("docomoProfile");
                final String accessToken = intent.getStringExtra("accessToken");
                final String refreshToken = intent.getStringExtra("refreshToken");
                if (presenter != null) {
                    presenter.onSocialLogin(docomoProfile, accessToken, refreshToken);
                } else {
                    pendingResults.pendingSocial(docomoProfile, accessToken, refreshToken);
                }
            } else if (resultCode == 3) {
                if (presenter != null) {
                    presenter.hideProgress();
                } else {
                    pendingResults.pendingHideProgress();
                }
            }
        } else if (requestCode == REQUEST_TERMS_SIGNUP) {
            // The presenter receives a boolean, while the pending path keeps the raw result code
            // and compares it with RESULT_OK when it is replayed.
            if (presenter != null) {
                presenter.onTermsAccepted(resultCode == Activity.RESULT_OK);
            } else {
                pendingResults.pendingTerms(resultCode);
            }
        } else if (requestCode == 23423) {
            if (presenter != null) {
                presenter.onUserDataComplete();
            } else {
                pendingResults.pendingUserDataComplete();
            }
        }

        // Every result, not only the ones above, then runs through the sign-in helper: isResolving
        // is cleared for any request code, and codes 1851 to 1853 are handled below.
        final GoogleSignInHelper helper = googleSignInHelper;
        helper.isResolving = false;
        // 1851 is the request code showPrompt uses for the Google sign-in intent, so this branch
        // completes that flow.
        if (requestCode == 1851) {
            if (resultCode == Activity.RESULT_CANCELED) {
                helper.saveSubject.onNext(new LoginEvent4(LoginEvent4.EventType.USER_CANCELLED));
                return;
            }
            final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            final GoogleSignInAccount account = result.getSignInAccount();
            if (result.isSuccess() && account != null) {
                final Uri photoUrl = account.getPhotoUrl();
                // The account fields go into a CredentialRecord with 0L in the numeric slot, and
                // with an empty string when the account has no photo URL.
                final CredentialRecord profile = new CredentialRecord(account.getId(), account.getIdToken(),
                        account.getGivenName(), account.getFamilyName(), account.getEmail(), 0L,
                        photoUrl == null ? "" : photoUrl.toString());
                helper.saveSubject.onNext(
                        new LoginEvent4(LoginEvent4.EventType.GOOGLE_SIGN_IN_SUCCESS, profile));
                Logger.getLogger("GoogleSignInHelper")
                        .debug("handleSignInResult: " + account.getDisplayName() + " " + account.getId());
                return;
            }
            // A failed result and a successful result without an account both end here as
            // GOOGLE_SIGN_IN_ERROR.
            final String statusMessage = result.getStatus().getStatusMessage();
            Logger.getLogger("GoogleSignInHelper").debug("handleSignInResult Error: " + statusMessage);
            helper.saveSubject.onNext(
                    new LoginEvent4(LoginEvent4.EventType.GOOGLE_SIGN_IN_ERROR, statusMessage));
            return;
        }
        // Only RESULT_OK acts on 1852; any other result code for it sends no event.
        if (requestCode == 1852 && resultCode == Activity.RESULT_OK) {
            helper.onCredentialRetrieved(intent.getParcelableExtra("com.google.android.gms.credentials.Credential"));
            return;
        }
        if (requestCode == 1853) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.getLogger("GoogleSignInHelper").debug("Credential Save: OK");
            } else {
                Logger.getLogger("GoogleSignInHelper").warn("Credential Save: NOT OK");
            }
            // The same SAVE_CREDENTIAL_SUCCESS status is published for both outcomes; only the log
            // level differs.
            helper.resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.SAVE_CREDENTIAL_SUCCESS));
        }
    }

    @Override
    public final void onBackPressed() {
        // While the form is shown, the form's presenter gets the back press first; if
        // cancelForgotPassword returns false, the login presenter's onPause runs instead, and the
        // activity stays open either way.
        if (isLoginFormShown) {
            if (!loginFragment.presenter.cancelForgotPassword()) {
                presenter.onPause();
            }
        } else {
            // Outside the form, back closes the screen and reports RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state is kept until bindPresenter, because the presenter arrives through
        // the loader, not during onCreate.
        savedState = savedInstanceState;
        // Collects the subscriptions added in bindPresenter so that onDestroy can release them
        // together.
        disposables = new CompositeSubscription();

        // Phones are locked to portrait; tablets keep the default orientation.
        if (!DisplayUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        animatedViews = new ArrayList<>();
        animatedViews.add(binding.buttonsContainer);
        animatedViews.add(binding.loginButtonsInclude.facebookButton);
        animatedViews.add(binding.loginButtonsInclude.docomoButton);
        animatedViews.add(binding.loginButtonsInclude.googleButton);
        animatedViews.add(binding.loginButtonsInclude.signupButton);
        animatedViews.add(binding.logo);

        formTranslationY = getResources().getDimensionPixelSize(R.dimen.login_form_translation_y);
        darkOverlayColor = ContextCompat.getColor(this, R.color.black_80_percent);

        // Reading the sticky event means a UserHolder posted before this activity started is still
        // picked up.
        final UserHolder userHolderEvent = EventBus.getDefault().getStickyEvent(UserHolder.class);
        if (userHolderEvent != null) {
            userData = userHolderEvent.userData;
        }

        // Fails fast with a clear message, because the cast on the next line needs the Application
        // to implement LoginConfigProvider.
        if (!(RtApplication.getInstance() instanceof LoginConfigProvider)) {
            throw new IllegalStateException("Application needs to implement LoginConfigProvider");
        }
        loginConfig = ((LoginConfigProvider) RtApplication.getInstance()).getLoginConfig();

        // Both objects are created before the loader starts, since bindPresenter reads both
        // of them.
        pendingResults = new PendingResults();
        googleSignInHelper = new GoogleSignInHelper(this);

        // LoaderManager.initLoader reuses an existing loader with id 0 if one exists, and
        // otherwise creates it through these callbacks.
        final PresenterLoaderCallbacks loaderCallbacks = new PresenterLoaderCallbacks<>(this, this);
        final LoaderManager loaderManager = loaderCallbacks.host.getLoaderManager();
        if (loaderManager != null) {
            loaderManager.initLoader(0, null, loaderCallbacks);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // This drops the two subject subscriptions added in bindPresenter.
        disposables.unsubscribe();

        // The view is detached only if a presenter was ever bound.
        if (presenter != null) {
            presenter.detachView();
        }
        Logger.getLogger("LoginActivity").debug("onDestroy SmartLock is still resolving: " + googleSignInHelper.isResolving);
        // If isResolving is still set here, the activity is going away while a helper request is
        // outstanding. This is recorded as an exception and isSmartLockIncompatibleAndDisabled is
        // set, and showNext checks that setting before it requests credentials.
        if (googleSignInHelper.isResolving) {
            ApmUtils.recordException("SmartLock.Disabled.As.It.Killed.App", new Exception("Smart Lock disabled as it looks like it killed the app!"));
            AppSettings.getInstance().isSmartLockIncompatibleAndDisabled.set(true);
            Logger.getLogger("LoginActivity").debug("onDestroy isSmartLockIncompatibleAndDisabled options is set to true!");
        }
    }

    public final void onDocomoClicked(final View view) {
        presenter.model.attachActivity(this);
    }

    public final void onFacebookClicked(final View view) {
        presenter.onActivityLogin((Activity) this);
    }

    public final void onGoogleClicked(final View view) {
        presenter.onRetryClicked();
    }

    public final void onLoginClicked(final View view) {
        presenter.onSignUpClicked();
    }

    public final void onRemindMeLaterClicked(final View view) {
        presenter.onLoginClicked();
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (presenter != null) {
            final LoginPresenter2 loginPresenter = presenter;
            // The model writes its own keys into the same bundle; bindPresenter later restores the
            // model and the pendingTerms holder from it.
            loginPresenter.model.saveState(outState);
            // This key is read back in bindPresenter when the activity is recreated.
            outState.putSerializable("pending_registration_extra", loginPresenter.pendingTerms);
        }
    }

    public final void onSignupClicked(final View view) {
        presenter.onBackPressed();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Plays only when a video source was loaded; otherwise the static image stays.
        if (hasVideoBackground) {
            binding.backgroundVideo.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (hasVideoBackground) {
            // Pausing and rewinding to 0 makes the next onStart play the video from its first
            // frame.
            binding.backgroundVideo.pause();
            binding.backgroundVideo.mediaPlayer.seekTo(0);
        }
    }

    @Override
    public final void showLoading() {
        // Clearing the flag makes a back press close the activity from now on.
        isLoginFormShown = false;

        binding.revealView.setClickable(false);
        // The form slides down by formTranslationY while fading out over 350 ms, then
        // HideViewRunnable runs.
        binding.loginFragmentContainer.animate()
                .alpha(0f)
                .translationY(formTranslationY)
                .setStartDelay(0L)
                .setDuration(350L)
                .setInterpolator(InterpolatorFactory.getInterpolator())
                .withEndAction(new HideViewRunnable(this))
                .start();

        // Collapse the dark overlay towards the bottom centre of the reveal view.
        final PulseView revealView = binding.revealView;
        // The dot is placed at the bottom centre, e.g. a 1080 by 1920 view puts it at (540, 1920),
        // and it keeps its current scale before shrinking.
        final int centerX = (int) (binding.revealView.getWidth() / 2f);
        final int height = binding.revealView.getHeight();
        revealView.color = darkOverlayColor;
        revealView.dotBackground.getPaint().setColor(darkOverlayColor);
        revealView.dot.setVisibility(View.VISIBLE);
        PulseView.placeAt(revealView.dot, centerX, height, revealView.dot.getScaleX());
        final AnimatorSet set = new AnimatorSet();
        // Both axes shrink to 0 together over 450 ms, which collapses the overlay into that point.
        set.playTogether(ObjectAnimator.ofFloat(revealView.dot, View.SCALE_X, 0f),
                ObjectAnimator.ofFloat(revealView.dot, View.SCALE_Y, 0f));
        set.setDuration(450L);
        set.setInterpolator(InterpolatorFactory.getInterpolator());
        set.start();

        // Passing true resets the buttons and logo to transparent and fades them in after a 300 ms
        // delay.
        fadeAnimatedViews(true);
    }

    @Override
    public final void showPrompt() {
        final GoogleSignInHelper helper = googleSignInHelper;
        // Checks connectivity first: with no active or connecting network it publishes NO_INTERNET
        // and does not launch the sign-in intent.
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) helper.activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            helper.saveSubject.onNext(new LoginEvent4(LoginEvent4.EventType.NO_INTERNET));
            return;
        }
        final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(helper.googleApiClient);
        // The result comes back to onActivityResult under request code 1851.
        helper.activity.startActivityForResult(signInIntent, 1851);
    }

    @Override
    public final void hideLoading() {
        // Setting the flag makes the next back press go to the form.
        isLoginFormShown = true;

        binding.loginFragmentContainer.setVisibility(View.VISIBLE);
        binding.revealView.setClickable(true);
        // The reveal animation is posted to the view's queue, so it runs once the view is attached
        // rather than inside this call.
        binding.revealView.post(new RevealAnimationRunnable(this));
        // Passing false sets the buttons and logo to full opacity and fades them out at once.
        fadeAnimatedViews(false);
    }

    @Override
    public final void showEmpty() {
        // Reports success to the caller and closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onLoginSucceeded() {
        // The e-mail login ends as the other logins do: the login checks run before the screen closes.
        presenter.onLoginSucceeded();
    }

    @Override
    public final void showError(@DrawableRes final int backgroundRes) {
        // Swaps the video for the given image and then lets the presenter apply its customization
        // on top.
        showStaticBackground(backgroundRes);
        presenter.applyCustomization();
    }

    @Override
    public final void showCustomDialog(@DrawableRes final int iconRes, @ColorRes final int iconTintColorRes,
                                       final int percentRes,
                                       @StringRes final int titleRes, @StringRes final int messageRes) {
        binding.logo.setImageResource(iconRes);
        binding.logo.setColorFilter(ContextCompat.getColor(this, iconTintColorRes));

        final PercentRelativeLayout.LayoutParams params =
                (PercentRelativeLayout.LayoutParams) binding.logo.getLayoutParams();
        // The fraction is resolved against a base of 1, so a 25% resource gives a top margin of
        // 0.25 of the parent.
        params.getPercentLayoutInfo().topMarginPercent = getResources().getFraction(percentRes, 1, 1);

        // A -1 for either text id turns the progress flag off. Otherwise the background and layout
        // runnables are posted only when the flag is not already on, so repeated calls do not post
        // them again.
        if (titleRes == -1 || messageRes == -1) {
            binding.setShowProgress(false);
        } else if (!binding.isShowProgress() && !binding.isShowProgress()) {
            binding.backgroundImage.post(new AddBackgroundRunnable(this, binding.backgroundImage));
            binding.setShowProgress(true);
            binding.mandatoryDescription.setText(titleRes);
            binding.mandatoryTitle.setText(messageRes);
            binding.buttonsContainer.post(new LayoutAnimationRunnable(this, binding.buttonsContainer));
        }
        binding.loginButtonsInclude.buttonContainer.setVisibility(View.VISIBLE);

        // Looking up by tag first reuses the fragment the FragmentManager restores after
        // recreation; a fragment found this way does not get its listener set here.
        loginFragment = (FocusController) getSupportFragmentManager().findFragmentByTag("LoginFragment");
        if (loginFragment == null) {
            loginFragment = FocusController.newInstance();

            // No transaction is made once the activity is finishing or destroyed;
            // commitAllowingStateLoss lets the commit go through even after the state was saved.
            if (!isFinishing() && !isDestroyed()) {
                loginFragment.listener = this;

                getSupportFragmentManager().beginTransaction()
                        .replace(binding.loginFragmentContainer.getId(), loginFragment, "LoginFragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void showRegistration(final RegistrationData registrationData) {
        final Intent intent = new Intent(this, RegistrationActivity.class);
        // Uses the same extra key that onActivityResult reads back on RESULT_OK.
        intent.putExtra("registration_data_extra", registrationData);

        startActivityForResult(intent, REQUEST_REGISTRATION);
    }

    @Override
    public final void setEnabled(final boolean isEnabled) {
        binding.loginButtonsInclude.googleButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void clearErrors() {
        ConsentActionHandler.handle(this);
    }

    @Override
    public final void showSnackbar() {
        binding.progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showMessageWithIcon(final String videoUri,
                                          @DrawableRes final int fallbackImageResource) {
        binding.backgroundVideo.setScaleType(BackgroundVideoView.ScaleType.CENTER_CROP);
        binding.backgroundVideo.setVisibility(View.VISIBLE);
        binding.backgroundVideo.setListener(this);
        // The try-with-resources closes the descriptor once setDataSource returns. On failure
        // hasVideoBackground stays false and the fallback image is shown.
        try (AssetFileDescriptor fd = getAssets().openFd(videoUri)) {
            binding.backgroundVideo.setDataSource(fd);
            hasVideoBackground = true;
        } catch (final IOException ioe) {
            Logger.getLogger("LoginActivity").error(ioe, "prepare Video");
            showStaticBackground(fallbackImageResource);
        }
    }

    @Override
    public final void showMessage(final String authMessage, final String errorMessage) {
        // The form is shown first; the fields are filled and the form's presenter is told only if
        // the fragment already exists.
        hideLoading();
        if (loginFragment != null) {
            final FocusController fragment = loginFragment;
            fragment.binding.emailField.setText(authMessage);
            fragment.binding.passwordField.setText(errorMessage);
            fragment.presenter.onCredentialsReceived(authMessage, errorMessage);
        }
    }

    @Override
    public final void setChecked(final boolean isChecked) {
        binding.loginButtonsInclude.facebookButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        binding.loginButtonsInclude.signupButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public final void retryPendingLogin() {
        if (presenter != null) {
            final LoginPresenter2 loginPresenter = presenter;
            // With a presenter, 0 is pushed into the session's intCache before the retry; without
            // one, only the login flag is set.
            SsoSession.getInstance().intCache.onNext(0);
            loginPresenter.onRetryClicked();
            return;
        }
        pendingResults.login = true;
    }

    @Override
    public final void dismiss() {
        binding.progressContainer.setVisibility(View.GONE);
    }

    public final void startGoogleAuthActivity(final Intent intent) {
        startActivityForResult(intent, REQUEST_GOOGLE);
    }

    @Override
    public final void setVisible(final boolean isVisible) {
        binding.loginButtonsInclude.docomoButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Object createPresenter() {
        // The inner presenter is built from loginConfig and userData as they stood at the end of
        // onCreate, so userData may be null.
        return new LoginPresenter2(new LoginPresenter(loginConfig, userData), new LoginTaskQueue());
    }

    @Override
    public final void setProgressVisible(final boolean isVisible) {
        // The boolean goes to the terms screen as "extra_accept_required", and its answer returns
        // under REQUEST_TERMS_SIGNUP.
        final Intent intent = new Intent(this, TermsOfServiceActivity.class);
        intent.putExtra("extra_accept_required", isVisible);
        startActivityForResult(intent, REQUEST_TERMS_SIGNUP);
    }

    @Override
    public final void startVideoLoop() {
        // A transparent window background lets the video behind the layout show through.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        presenter.applyCustomization();

        // Start, pause, seek to 0 and start again makes playback begin from the first frame, and
        // looping keeps it running.
        binding.backgroundVideo.setLooping(true);
        binding.backgroundVideo.start();
        binding.backgroundVideo.pause();
        binding.backgroundVideo.mediaPlayer.seekTo(0);
        binding.backgroundVideo.start();
    }

    @Override
    public final void showSuccess() {
        final Intent intent = new Intent(this, SsoMultiUserActivity.class);
        startActivityForResult(intent, 362);
    }

    @Override
    public final void showToast(int title, int description) {
        // Passes a one-element array holding null, so showPermissionRationale takes the formatting
        // branch with a single null argument.
        showPermissionRationale(title, description, new String[]{null});
    }

    @Override
    public final void showPermissionRationale(final int title, final int message, final String... params) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // A null or empty params array uses the message resource as-is; otherwise its placeholders
        // are filled from params.
        if (params != null && params.length > 0) {
            builder.setMessage(getString(message, (Object[]) params));
        } else {
            builder.setMessage(message);
        }
        // The OK button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton(R.string.simple_dialog_button_ok, null);
        builder.show();
    }

    @Override
    public final void bindPresenter(final Object presenter) {
        // The view is attached before anything is replayed, so presenter calls made during the
        // replay can reach this activity.
        this.presenter = (LoginPresenter2) presenter;
        this.presenter.attachView(this);
        binding.setLoginHandler(this);

        // savedState is non-null only when the activity was recreated; the model and pendingTerms
        // come back from the keys written in onSaveInstanceState.
        if (savedState != null) {
            final LoginPresenter2 restoredPresenter = this.presenter;
            final Bundle state = savedState;
            restoredPresenter.model.restoreState(state);
            restoredPresenter.pendingTerms =
                    (IntHolder) state.getSerializable("pending_registration_extra");
        }

        final PendingResults pendingResults = this.pendingResults;
        final LoginPresenter2 loginPresenter = this.presenter;

        // Each replay call acts only when its flag or stored value is set and then clears it, so a
        // stored result is delivered at most once per bind.
        pendingResults.pendingRegistration(loginPresenter);
        pendingResults.pendingResume(loginPresenter);
        pendingResults.pendingGoogleLogin(loginPresenter);
        pendingResults.pendingCancel(loginPresenter);
        pendingResults.pendingDocomoError(loginPresenter);
        pendingResults.pendingSocial(loginPresenter);
        pendingResults.pendingHideProgress(loginPresenter);
        pendingResults.pendingFacebookLogin(loginPresenter);
        pendingResults.pendingTerms(loginPresenter);
        pendingResults.pendingUserDataComplete(loginPresenter);

        // Both subscriptions are added to disposables so that onDestroy can unsubscribe them.
        disposables.add(googleSignInHelper.resultSubject.asObservable()
                .subscribe(new CredentialEventHandler(this)));
        disposables.add(googleSignInHelper.saveSubject.asObservable()
                .subscribe(new GoogleSignInEventHandler(this)));
    }

    @Override
    public final void showDialog(String accountName, final String accountType) {
        // The credential id is the current session e-mail, with the given account type; the
        // builder is handed to the helper to save.
        googleSignInHelper.saveCredential(new Credential.Builder(
                SsoSession.getInstance().email.get().toString()).setAccountType(accountType));
    }

    @Override
    public final void setBusy(final boolean isBusy) {
        // Exactly one of the two containers is visible: the login buttons while busy, the "have
        // account" part otherwise.
        binding.loginButtonContainer.setVisibility(isBusy ? View.VISIBLE : View.GONE);
        binding.haveAccountContainer.setVisibility(!isBusy ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showNext() {
        final GoogleSignInHelper helper = googleSignInHelper;
        // Credentials are requested only when the helper is idle, the static smartLockDisabled
        // flag is off, no active device account is found and the stored setting has not disabled
        // it; every other case publishes RETRIEVE_CREDETIAL_ABORTED at the end.
        if (!helper.isRequesting && !helper.isResolving && !GoogleSignInHelper.smartLockDisabled) {
            final DeviceAccountHandler accountHelper = DeviceAccountHandler.getInstance(helper.activity);
            final Account account = accountHelper.getActiveAccount();
            final boolean hasAccount;
            if (account != null) {
                // A found account is cached on the DeviceAccountHandler before the check below.
                accountHelper.activeAccount = account;
                hasAccount = true;
            } else {
                hasAccount = false;
            }
            if (!hasAccount && !AppSettings.getInstance().isSmartLockIncompatibleAndDisabled.get()) {
                // isRequesting is set before the asynchronous request, so a second call while it
                // is pending takes the aborted path.
                helper.isRequesting = true;
                // Password credentials are allowed, along with the three identity provider account
                // types listed.
                final CredentialRequest request = new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .setAccountTypes("https://accounts.google.com", "https://www.facebook.com",
                                "https://www.nttdocomo.co.jp")
                        .build();
                // The answer arrives later in CredentialRequestCallback, and the return skips the
                // aborted event.
                Auth.CredentialsApi.request(helper.googleApiClient, request)
                        .setResultCallback(new CredentialRequestCallback(helper));
                return;
            }
        }
        helper.resultSubject.onNext(new CredentialResult(CredentialResult.CredentialStatus.RETRIEVE_CREDETIAL_ABORTED));
    }

    @Override
    public final void finish2() {
        // The result comes back under REQUEST_FACEBOOK, so a RESULT_OK makes onActivityResult call
        // the presenter's onResume.
        startActivityForResult(new Intent(this, RegistrationActivity.class), REQUEST_FACEBOOK);
    }

    /**
     * Fades the animatedViews in or out.
     *
     * @param invisible When true the views start transparent and fade in after a short delay.
     *                  The views fade out immediately otherwise.
     */
    private void fadeAnimatedViews(final boolean invisible) {
        // Setting the start alpha before animate() gives each fade a fixed starting value,
        // whatever an earlier fade left behind.
        for (final View view : animatedViews) {
            if (invisible) {
                view.setAlpha(0f);
            } else {
                view.setAlpha(1f);
            }

            view.animate()
                    .setDuration(100L)
                    .alpha(invisible ? 1f : 0f)
                    .setStartDelay(invisible ? 300L : 0L)
                    .start();
        }
    }

    /**
     * Applies the animated value as the height of the layout.
     *
     * @param view      The LinearLayout to resize.
     * @param animation The running animation.
     */
    static final void animateLayoutHeight(final LinearLayout view, final ValueAnimator animation) {
        // The animator must produce Float values, since the cast fails otherwise; the value is
        // rounded, e.g. 120.6 becomes a height of 121 pixels.
        final float value = (float) animation.getAnimatedValue();

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Math.round(value);
        // Setting the params again is what makes the view lay out with the new height.
        view.setLayoutParams(lp);
    }

    private void showStaticBackground(@DrawableRes final int backgroundRes) {
        // Hides the video view and clears the window background, so only the image shows.
        binding.backgroundImage.setImageResource(backgroundRes);
        binding.backgroundVideo.setVisibility(View.GONE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Keeps activity results that arrive before the presenter is attached.
     */
    final class PendingResults {
        /**
         * A non-null value means a registration result is waiting. The other fields follow the
         * same pattern as a flag or value paired with its payload.
         */
        RegistrationData data;
        boolean resume;
        boolean google;
        String googleMessage;
        boolean docomo;
        int docomoCode;
        DocomoConnection.DocomoProfile profile;
        String accessToken;
        String refreshToken;
        boolean hideProgress;
        boolean login;
        boolean cancel;
        boolean facebookLogin;
        boolean terms;
        int termsValue;
        boolean userData;

        /**
         * Each entry has two overloads: the one without a presenter records the result, and the
         * one with a presenter, called from bindPresenter, delivers it and clears it.
         */
        void pendingHideProgress() {
            hideProgress = true;
        }

        void pendingHideProgress(final LoginPresenter2 loginPresenter) {
            if (hideProgress) {
                if (loginPresenter != null) {
                    loginPresenter.hideProgress();
                } else {
                    pendingHideProgress();
                }
                hideProgress = false;
            }
        }

        void pendingRegistration(final RegistrationData registrationData) {
            data = registrationData;
        }

        void pendingRegistration(final LoginPresenter2 loginPresenter) {
            if (data != null) {
                if (loginPresenter != null) {
                    loginPresenter.registerUser(data);
                } else {
                    pendingRegistration(data);
                }

                // Cleared after handing over, so a later bind does not register the same data
                // twice.
                data = null;
            }
        }

        void pendingResume() {
            resume = true;
        }

        void pendingResume(final LoginPresenter2 loginPresenter) {
            if (resume) {
                if (loginPresenter != null) {
                    loginPresenter.onResume();
                } else {
                    pendingResume();
                }

                resume = false;
            }
        }

        void pendingGoogleLogin(final String googleMessage) {
            google = true;
            this.googleMessage = googleMessage;
        }

        void pendingGoogleLogin(final LoginPresenter2 loginPresenter) {
            if (google) {
                // Delivers the stored error message built from the sign-in status in
                // onActivityResult.
                loginPresenter.onGoogleLogin(googleMessage);
                google = false;
            }
        }

        void pendingCancel() {
            cancel = true;
        }

        void pendingCancel(final LoginPresenter2 loginPresenter) {
            if (cancel) {
                if (loginPresenter != null) {
                    loginPresenter.onCancel();
                } else {
                    pendingCancel();
                }
                cancel = false;
            }
        }

        void pendingDocomoError(final int code) {
            docomoCode = code;
            docomo = true;
        }

        void pendingDocomoError(final LoginPresenter2 loginPresenter) {
            if (docomo) {
                if (loginPresenter != null) {
                    loginPresenter.onDocomoLogin(docomoCode);
                } else {
                    pendingDocomoError(docomoCode);
                }

                docomo = false;
            }
        }

        void pendingSocial(final DocomoConnection.DocomoProfile docomoProfile,
                           final String docomoAccessToken, final String docomoRefreshToken) {
            profile = docomoProfile;
            accessToken = docomoAccessToken;
            refreshToken = docomoRefreshToken;
        }

        void pendingSocial(final LoginPresenter2 loginPresenter) {
            // Replays only when the profile and both tokens were stored; if any of them is null,
            // nothing is delivered.
            if (profile != null && accessToken != null && refreshToken != null) {
                if (loginPresenter != null) {
                    loginPresenter.onSocialLogin(profile, accessToken, refreshToken);
                } else {
                    pendingSocial(profile, accessToken, refreshToken);
                }
                profile = null;
                accessToken = null;
                refreshToken = null;
            }
        }

        void pendingFacebookLogin(final LoginPresenter2 loginPresenter) {
            if (facebookLogin) {
                if (loginPresenter != null) {
                    loginPresenter.onActivityLogin((Activity) LoginActivity.this);
                } else {
                    facebookLogin = true;
                }
                facebookLogin = false;
            }
        }

        void pendingTerms(final int result) {
            termsValue = result;
            terms = true;
        }

        void pendingTerms(final LoginPresenter2 loginPresenter) {
            if (terms) {
                if (loginPresenter != null) {
                    // The stored raw result code is turned into the same boolean the direct path
                    // in onActivityResult computes.
                    loginPresenter.onTermsAccepted(termsValue == RESULT_OK);
                } else {
                    pendingTerms(termsValue);
                }
                terms = false;
            }
        }

        void pendingUserDataComplete() {
            // Inside this class userData is the boolean flag field, not the activity's UserData
            // field.
            userData = true;
        }

        void pendingUserDataComplete(final LoginPresenter2 loginPresenter) {
            if (userData) {
                if (loginPresenter != null) {
                    loginPresenter.onUserDataComplete();
                } else {
                    pendingUserDataComplete();
                }
                userData = false;
            }
        }

    }

}
