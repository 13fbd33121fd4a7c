/*
 * Abstract data binding for the marketing consent screen. It holds final references to the bound
 * views, two layout guidelines among them. It also holds two variables: a MarketingConsentModel
 * and a ConsentActionHandler. Subclasses implement the setters that store these variables and
 * schedule a rebind.
 */
package app.core;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.marketingconsent.MarketingConsentModel;

public abstract class MarketingConsentBaseBinding extends ViewDataBinding{

    @NonNull
    public final ConsentLayout consentLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final CropImageView iconImage;
    @NonNull
    public final ActionButton primaryButton;
    @NonNull
    public final TextView titleText;
    /**
     * Read during binding for the texts, the icon and the bullets visibility. A null model leaves
     * every text null.
     */
    protected MarketingConsentModel consent;
    @NonNull
    public final ActionButton secondaryButton;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final Guideline startGuideline;
    /**
     * A null handler removes both button click listeners on the next binding pass.
     */
    protected ConsentActionHandler actionHandler;

    protected MarketingConsentBaseBinding(DataBindingComponent bindingComponent, View root
        , ConsentLayout consentLayout
        , TextView descriptionText
        , TextView titleText
        , Guideline endGuideline
        , Guideline startGuideline
        , ActionButton primaryButton
        , CropImageView iconImage
        , ActionButton secondaryButton
    ) {
        // Zero local fields are passed to ViewDataBinding, so nothing is observed; values reach
        // the views only through the setters.
        super(bindingComponent, root, 0);
        this.consentLayout = consentLayout;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setConsent(@Nullable MarketingConsentModel consent);
    public abstract void setActionHandler(@Nullable ConsentActionHandler actionHandler);

}
