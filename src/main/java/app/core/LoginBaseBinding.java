/*
 * Abstract data-binding holder for the login screen. It keeps final references to every bound
 * view, including a nested LoginButtonsBinding for an included layout. It also holds two
 * variables: the LoginActivity handler and a progress flag. Concrete subclasses implement the two
 * setters, and isShowProgress returns the stored flag.
 */
package app.core;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LoginBaseBinding extends ViewDataBinding{

    @NonNull
    public final CropImageView backgroundImage;
    @NonNull
    public final BackgroundVideoView backgroundVideo;
    @NonNull
    public final LoginButtonsBinding loginButtonsInclude;
    @NonNull
    public final LinearLayout buttonsContainer;
    @NonNull
    public final TextView mandatoryDescription;
    @NonNull
    public final TextView mandatoryTitle;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final FrameLayout loginFragmentContainer;
    @NonNull
    public final ActionButton remindMeLaterButton;
    @NonNull
    public final PulseView revealView;
    @NonNull
    public final ActionButton haveAccountButton;
    @NonNull
    public final LinearLayout haveAccountContainer;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final ActionButton loginButton;
    @NonNull
    public final FrameLayout loginButtonContainer;
    @NonNull
    public final RelativeLayout remindMeLaterContainer;
    /**
     * Stored by the subclass setter and read during binding. A null handler removes the button
     * click listeners on the next pass.
     */
    protected LoginActivity loginHandler;
    /**
     * Read during binding to set the visibility of the buttons container.
     */
    protected boolean showProgress;

    protected LoginBaseBinding(DataBindingComponent bindingComponent, View root
        , CropImageView backgroundImage
        , BackgroundVideoView backgroundVideo
        , LoginButtonsBinding loginButtonsInclude
        , FrameLayout loginFragmentContainer
        , LinearLayout buttonsContainer
        , TextView mandatoryDescription
        , TextView mandatoryTitle
        , ImageView logo
        , FrameLayout progressContainer
        , ActionButton remindMeLaterButton
        , PulseView revealView
        , ActionButton loginButton
        , ActionButton haveAccountButton
        , FrameLayout loginButtonContainer
        , LinearLayout haveAccountContainer
        , RelativeLayout remindMeLaterContainer
    ) {
        // The last argument is ViewDataBinding's local field count. One slot is reserved, although
        // LoginBinding's onFieldChange returns false for every change.
        super(bindingComponent, root, 1);
        this.backgroundImage = backgroundImage;
        this.backgroundVideo = backgroundVideo;
        this.loginButtonsInclude = loginButtonsInclude;
        // Registers the included binding as a child, so rebinds it requests are routed through
        // this parent binding.
        setContainedBinding(this.loginButtonsInclude);
        this.loginFragmentContainer = loginFragmentContainer;
        this.buttonsContainer = buttonsContainer;
        this.mandatoryDescription = mandatoryDescription;
        this.mandatoryTitle = mandatoryTitle;
        this.logo = logo;
        this.progressContainer = progressContainer;
        this.remindMeLaterButton = remindMeLaterButton;
        this.revealView = revealView;
        this.loginButton = loginButton;
        this.haveAccountButton = haveAccountButton;
        this.loginButtonContainer = loginButtonContainer;
        this.haveAccountContainer = haveAccountContainer;
        this.remindMeLaterContainer = remindMeLaterContainer;
    }
    public abstract void setLoginHandler(@Nullable LoginActivity loginHandler);
    public abstract void setShowProgress(boolean showProgress);
    /**
     * Returns the last value given to setShowProgress, or false before any call.
     */
    public final boolean isShowProgress() {
        return showProgress;
    }

}
