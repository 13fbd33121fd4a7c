/*
 * Data binding for the login buttons layout. It finds the container, four action buttons and a
 * spacer, and binds the Google, Facebook, Docomo and sign-up buttons to click listeners that call
 * the matching LoginActivity methods. A dirty-flag word records what changed: setViewModel and
 * invalidateAll set bits and request a rebind, and executeBindings consumes the bits and installs
 * the listeners. The four listener objects are created once and then reused, and only their
 * viewModel reference is updated.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dradatro.android.sixpack.lite.R;

public final class LoginButtonsBinding2 extends LoginButtonsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray spacingIds = new SparseIntArray();
    private FacebookClickListener facebookListener;
    private DocomoClickListener docomoListener;
    /**
     * Bit 1 means the view model changed and bit 2 means everything must be rebound. The starting
     * value -1 marks all bits dirty.
     */
    private long dirtyFlags = -1;
    private GoogleClickListener googleListener;
    private SignupClickListener signupListener;

    static {
        spacingIds.put(R.id.docomo_spacing, 5);
    }

    /**
     * Each listener forwards a click to one LoginActivity method through the viewModel set in
     * executeBindings.
     */
    public static final class FacebookClickListener implements View.OnClickListener {
        LoginActivity viewModel;

        @Override
        public final void onClick(View v) {
            this.viewModel.onFacebookClicked(v);
        }
    }

    public static final class DocomoClickListener implements View.OnClickListener {
        LoginActivity viewModel;

        @Override
        public final void onClick(View v) {
            this.viewModel.onDocomoClicked(v);
        }
    }

    public static final class SignupClickListener implements View.OnClickListener {
        LoginActivity viewModel;

        @Override
        public final void onClick(View v) {
            this.viewModel.onSignupClicked(v);
        }
    }

    public static final class GoogleClickListener implements View.OnClickListener {
        LoginActivity viewModel;

        @Override
        public final void onClick(View v) {
            this.viewModel.onGoogleClicked(v);
        }
    }

    public LoginButtonsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, receive the container, the four buttons and the spacer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, spacingIds));
    }

    private LoginButtonsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ActionButton) bindings[2], (Space) bindings[5], (ActionButton) bindings[3], (ActionButton) bindings[1], (LinearLayout) bindings[0], (ActionButton) bindings[4]);
        // The tags were only used by mapBindings to locate the views, so they are cleared once the
        // views are found.
        this.docomoButton.setTag(null);
        this.facebookButton.setTag(null);
        this.googleButton.setTag(null);
        this.buttonContainer.setTag(null);
        this.signupButton.setTag(null);
        // Lets data binding find this binding object again from its root view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Sets the rebind-all bit, so the first executeBindings installs every listener.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        GoogleClickListener viewModelOnGoogleClickedAndroidViewViewGoogleListenerSetViewModuiHubLoginLoginActivity = null;
        SignupClickListener viewModelOnSignupClickedAndroidViewViewSignupListenerSetViewModuiHubLoginLoginActivity = null;
        DocomoClickListener viewModelOnDocomoClickedAndroidViewViewDocomoListenerSetViewModuiHubLoginLoginActivity = null;
        FacebookClickListener viewModelOnFacebookClickedAndroidViewViewFacebookListenerSetViewModuiHubLoginLoginActivity = null;
        synchronized (this) {
            // Reads and resets the flags under the lock, so a change arriving during this pass
            // marks the binding dirty again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginActivity viewModel = this.viewModel;
        // Mask 3 covers both bits. After invalidateAll the flags are 2, and 2 & 3 = 2 triggers a
        // rebuild. With a null viewModel the locals stay null, and the buttons' listeners are
        // cleared below.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            GoogleClickListener googleClickListener;
            SignupClickListener signupClickListener;
            DocomoClickListener docomoClickListener;
            FacebookClickListener facebookClickListener;
            // Creates a listener only on the first pass. Later passes reuse it and just point it
            // at the current viewModel.
            if (this.googleListener == null) {
                googleClickListener = new GoogleClickListener();
                this.googleListener = googleClickListener;
            } else {
                googleClickListener = this.googleListener;
            }
            googleClickListener.viewModel = viewModel;
            if (googleClickListener == null) {
                viewModelOnGoogleClickedAndroidViewViewGoogleListenerSetViewModuiHubLoginLoginActivity = null;
            } else {
                viewModelOnGoogleClickedAndroidViewViewGoogleListenerSetViewModuiHubLoginLoginActivity = googleClickListener;
            }
            if (this.signupListener == null) {
                signupClickListener = new SignupClickListener();
                this.signupListener = signupClickListener;
            } else {
                signupClickListener = this.signupListener;
            }
            signupClickListener.viewModel = viewModel;
            if (signupClickListener == null) {
                viewModelOnSignupClickedAndroidViewViewSignupListenerSetViewModuiHubLoginLoginActivity = null;
            } else {
                viewModelOnSignupClickedAndroidViewViewSignupListenerSetViewModuiHubLoginLoginActivity = signupClickListener;
            }
            if (this.docomoListener == null) {
                docomoClickListener = new DocomoClickListener();
                this.docomoListener = docomoClickListener;
            } else {
                docomoClickListener = this.docomoListener;
            }
            docomoClickListener.viewModel = viewModel;
            if (docomoClickListener == null) {
                viewModelOnDocomoClickedAndroidViewViewDocomoListenerSetViewModuiHubLoginLoginActivity = null;
            } else {
                viewModelOnDocomoClickedAndroidViewViewDocomoListenerSetViewModuiHubLoginLoginActivity = docomoClickListener;
            }
            if (this.facebookListener == null) {
                facebookClickListener = new FacebookClickListener();
                this.facebookListener = facebookClickListener;
            } else {
                facebookClickListener = this.facebookListener;
            }
            facebookClickListener.viewModel = viewModel;
            if (facebookClickListener == null) {
                viewModelOnFacebookClickedAndroidViewViewFacebookListenerSetViewModuiHubLoginLoginActivity = null;
            } else {
                viewModelOnFacebookClickedAndroidViewViewFacebookListenerSetViewModuiHubLoginLoginActivity = facebookClickListener;
            }
        }
        // Runs without the viewModel check, so a null view model still removes the old listeners.
        if ((dirtyFlags & 3) != 0) {
            this.docomoButton.setOnClickListener(viewModelOnDocomoClickedAndroidViewViewDocomoListenerSetViewModuiHubLoginLoginActivity);
            this.facebookButton.setOnClickListener(viewModelOnFacebookClickedAndroidViewViewFacebookListenerSetViewModuiHubLoginLoginActivity);
            this.googleButton.setOnClickListener(viewModelOnGoogleClickedAndroidViewViewGoogleListenerSetViewModuiHubLoginLoginActivity);
            this.signupButton.setOnClickListener(viewModelOnSignupClickedAndroidViewViewSignupListenerSetViewModuiHubLoginLoginActivity);
        }
    }

    @Override
    public final void setViewModel(@Nullable LoginActivity viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks only the view-model bit before a rebind is requested.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is recognised, and any other id returns false.
        if (variableId == BR.viewModel) {
            setViewModel((LoginActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
}
