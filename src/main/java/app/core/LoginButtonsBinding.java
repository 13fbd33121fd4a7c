package app.core;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * The binding of the login buttons (login_buttons), whose clicks go to the login screen.
 */
public abstract class LoginButtonsBinding extends ViewDataBinding {
    @NonNull
    public final ActionButton docomoButton;
    @NonNull
    public final Space docomoSpacing;
    @NonNull
    public final ActionButton facebookButton;
    @NonNull
    public final ActionButton googleButton;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final ActionButton signupButton;
    protected LoginActivity viewModel;

    protected LoginButtonsBinding(DataBindingComponent bindingComponent, View root, ActionButton docomoButton,
            Space docomoSpacing, ActionButton facebookButton, ActionButton googleButton, LinearLayout buttonContainer,
            ActionButton signupButton) {
        super(bindingComponent, root, 0);
        this.docomoButton = docomoButton;
        this.docomoSpacing = docomoSpacing;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        this.buttonContainer = buttonContainer;
        this.signupButton = signupButton;
    }

    public abstract void setViewModel(@Nullable LoginActivity viewModel);
}
