/*
 * Concrete binding for the login layout. mapBindings walks the inflated tree into an 18-slot
 * array, using the static tables to place views by id and to put the login_buttons include in slot
 * 6, and the constructor passes those slots to the base fields. Each setter sets a dirty bit and
 * requests a rebind. executeBindings then updates only the views those bits cover: 0x8 stands for
 * everything, 0x2 for the handler and 0x4 for the progress flag.
 */
package app.core;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LoginBinding extends LoginBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(18);

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        includes.layouts[1] = new String[] {"login_buttons"};
        includes.indexes[1] = new int[] {6};
        includes.layoutIds[1] = new int[] {LoginResources.LayoutIds.login_buttons};
        // Views located only by id go into slots 7 to 17. Slots 0 to 5 hold the root and the views
        // found through tags.
        viewIds.put(LoginResources.ViewIds.background_image, 7);
        viewIds.put(LoginResources.ViewIds.background_video, 8);
        viewIds.put(LoginResources.ViewIds.login_mandatory_title, 9);
        viewIds.put(LoginResources.ViewIds.login_mandatory_description, 10);
        viewIds.put(LoginResources.ViewIds.rt_login_button_container, 11);
        viewIds.put(LoginResources.ViewIds.rt_login_have_an_account_container, 12);
        viewIds.put(LoginResources.ViewIds.rt_login_remind_me_later_container, 13);
        viewIds.put(LoginResources.ViewIds.logo, 14);
        viewIds.put(LoginResources.ViewIds.reveal, 15);
        viewIds.put(LoginResources.ViewIds.login_fragment_container, 16);
        viewIds.put(LoginResources.ViewIds.progress, 17);
    }

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    private final PercentRelativeLayout percentLayout;
    private RemindMeLaterListener remindMeListener;
    private LoginListener loginListener;
    /**
     * Starts with all bits set. The constructor's call to invalidateAll replaces this with 0x8
     * right away.
     */
    private long dirtyFlags = -1L;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CropImageView) bindings[7], (BackgroundVideoView) bindings[8],
                (LoginButtonsBinding) bindings[6], (FrameLayout) bindings[16], (LinearLayout) bindings[2],
                (TextView) bindings[10], (TextView) bindings[9], (ImageView) bindings[14],
                (FrameLayout) bindings[17], (ActionButton) bindings[4],
                (PulseView) bindings[15], (ActionButton) bindings[3],
                (ActionButton) bindings[5], (FrameLayout) bindings[11],
                (LinearLayout) bindings[12], (RelativeLayout) bindings[13]);
        // Clears the tags that mapBindings used to locate these views.
        this.buttonsContainer.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.percentLayout = (PercentRelativeLayout) bindings[1];
        this.percentLayout.setTag(null);
        this.remindMeLaterButton.setTag(null);
        this.loginButton.setTag(null);
        this.haveAccountButton.setTag(null);
        // Attaches this binding to the root view, so the library's lookup by root view returns it.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x8 alone matches both masks, 0xa and 0xc, in
            // executeBindings, so every view is refreshed.
            dirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so a full refresh covers both layouts.
        loginButtonsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loginButtonsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoginHandler(@Nullable LoginActivity loginHandler) {
        this.loginHandler = loginHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showMandatoryLoginDescription);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock. A setter that runs during this pass
            // therefore leaves fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginActivity loginHandler = this.loginHandler;
        boolean showProgress = this.showProgress;
        LoginBinding.LoginListener loginListenerGetLoginHandlerOnLoginClickedAndroidViewViewAppCoreLoginBindingLoginListener = null;
        LoginBinding.RemindMeLaterListener loginHandlerOnRemindMeLaterClickedAndroidViewViewAppCoreLoginBindingRemindMeLaterListener = null;

        // 0xa is 0x8 | 0x2. For example, after setLoginHandler alone the bits are 0x2: 0x2 & 0xa =
        // 2, so the listeners are rebuilt, while 0x2 & 0xc = 0 leaves the buttons container
        // untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            if (loginHandler != null) {
                // Each listener object is created once and reused; only its handler field is
                // updated.
                if (remindMeListener == null) {
                    remindMeListener = new LoginBinding.RemindMeLaterListener();
                }
                remindMeListener.handler = loginHandler;
                loginHandlerOnRemindMeLaterClickedAndroidViewViewAppCoreLoginBindingRemindMeLaterListener = loginHandler == null ? null : remindMeListener;
                if (loginListener == null) {
                    loginListener = new LoginBinding.LoginListener();
                }
                loginListener.handler = loginHandler;
                loginListenerGetLoginHandlerOnLoginClickedAndroidViewViewAppCoreLoginBindingLoginListener = loginHandler == null ? null : loginListener;
            }

            // This also runs when loginHandler is null, which passes null to the included layout
            // and removes all three click listeners.
            this.loginButtonsInclude.setViewModel(loginHandler);
            this.remindMeLaterButton.setOnClickListener(loginHandlerOnRemindMeLaterClickedAndroidViewViewAppCoreLoginBindingRemindMeLaterListener);
            this.loginButton.setOnClickListener(loginListenerGetLoginHandlerOnLoginClickedAndroidViewViewAppCoreLoginBindingLoginListener);
            // The login and have-account buttons share one listener, so both call onLoginClicked.
            this.haveAccountButton.setOnClickListener(loginListenerGetLoginHandlerOnLoginClickedAndroidViewViewAppCoreLoginBindingLoginListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is 0x8 | 0x4. The container's visibility follows showProgress on a full refresh
            // or when the flag changes.
            ViewUtils.setVisible(this.buttonsContainer, showProgress);
        }
        executeBindingsOn(loginButtonsInclude);
    }
    public static final class RemindMeLaterListener implements View.OnClickListener {
        LoginActivity handler;
        @Override
        public void onClick(View arg0) {
            // handler is assigned before the listener is attached, so it is non-null whenever a
            // click arrives.
            this.handler.onRemindMeLaterClicked(arg0);
        }
    }
    public static final class LoginListener implements View.OnClickListener {
        LoginActivity handler;
        @Override
        public void onClick(View arg0) {
            this.handler.onLoginClicked(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps the generic variable ids to the typed setters. An unknown id returns false, and a
        // null value for the progress id throws when it is unboxed.
        if (variableId == BR.clickListener) {
            setLoginHandler((LoginActivity) variable);
            return true;
        }
        if (variableId == BR.showMandatoryLoginDescription) {
            setShowProgress((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
}
