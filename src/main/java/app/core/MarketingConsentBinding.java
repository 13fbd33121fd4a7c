/*
 * Concrete binding for the consent layout. mapBindings fills a 10-slot array: the guidelines are
 * found by id in slots 8 and 9, and the tagged views fill slots 0 to 7. Each setter stores its
 * value, sets a dirty bit and asks for a rebind. executeBindings copies the model's fields into
 * the texts, the icon and the bullets visibility, and attaches the two click listeners. Bit 0x4
 * stands for everything, 0x2 for the model and 0x1 for the handler.
 */
package app.core;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradatro.android.marketingconsent.MarketingConsentModel;

import java.util.List;

public final class MarketingConsentBinding extends MarketingConsentBaseBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {

        viewIds.put(LoginResources.ViewIds.guideline_end, 8);
        viewIds.put(LoginResources.ViewIds.guideline_start, 9);
    }

    @NonNull
    private final FrameLayout rootLayout;

    private PrimaryActionListener primaryActionListener;
    private SecondaryActionListener secondaryActionListener;
    /**
     * Kept only in this class, not in the base. It shows the model's fine print.
     */
    @NonNull
    private final TextView footerText;
    /**
     * Starts with all bits set. invalidateAll in the constructor replaces this with 0x4.
     */
    private long dirtyFlags = -1L;

    public MarketingConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private MarketingConsentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, (ConsentLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (Guideline) bindings[8], (Guideline) bindings[9], (ActionButton) bindings[5], (CropImageView) bindings[1], (ActionButton) bindings[6]);
        this.consentLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerText = (TextView) bindings[2];
        this.footerText.setTag(null);
        this.primaryButton.setTag(null);
        this.iconImage.setTag(null);
        this.secondaryButton.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone matches both masks, 0x5 and 0x6, so a full pass updates the texts and the
            // listeners.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no included binding, so only this layout's own bits are checked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setConsent(@Nullable MarketingConsentModel consent) {
        this.consent = consent;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // BR.model is the id that setVariable maps to this setter. BR.clickListener belongs to
        // setActionHandler.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable ConsentActionHandler actionHandler) {
        this.actionHandler = actionHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass leaves fresh bits and another pass follows.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean modelBulletsNull = false;
        int modelBackgroundResId = 0;
        String modelPrimaryCtaLabel = null;
        ConsentActionHandler actionHandler = this.actionHandler;
        List<String> modelBullets = null;
        MarketingConsentBinding.PrimaryActionListener actionHandlerOnPrimaryActionClickedAndroidViewViewAppCoreMarketingConsentBindingPrimaryActionListener = null;
        String modelDescription = null;
        String modelFinePrint = null;
        String modelTitle = null;
        MarketingConsentModel model = this.consent;
        String modelSecondaryCtaLabel = null;
        MarketingConsentBinding.SecondaryActionListener actionHandlerOnSecondaryActionClickedAndroidViewViewAppCoreMarketingConsentBindingSecondaryActionListener = null;

        // 0x5 is 0x4 | 0x1, and this block needs a handler. For example, after setActionHandler(h)
        // the bits are 0x1: 0x1 & 0x5 = 1, so both listeners get h, while 0x1 & 0x6 = 0 leaves the
        // texts untouched.
        if ((dirtyFlags & 0x5L) != 0 && actionHandler != null) {

                    // Each listener object is created once and reused; only its handler changes.
                    if (primaryActionListener == null) {
                        primaryActionListener = new MarketingConsentBinding.PrimaryActionListener();
                    }
                    primaryActionListener.handler = actionHandler;
                    actionHandlerOnPrimaryActionClickedAndroidViewViewAppCoreMarketingConsentBindingPrimaryActionListener = actionHandler == null ? null : primaryActionListener;
                    if (secondaryActionListener == null) {
                        secondaryActionListener = new MarketingConsentBinding.SecondaryActionListener();
                    }
                    secondaryActionListener.handler = actionHandler;
                    actionHandlerOnSecondaryActionClickedAndroidViewViewAppCoreMarketingConsentBindingSecondaryActionListener = actionHandler == null ? null : secondaryActionListener;
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null model every value keeps its default: null texts, icon resource 0 and
                // no bullets list.
                if (model != null) {
                    // read model.backgroundResId
                    modelBackgroundResId = model.backgroundResId;
                    // read model.primaryCtaLabel
                    modelPrimaryCtaLabel = model.primaryCtaLabel;
                    // read model.bullets
                    modelBullets = model.bullets;
                    // read model.description
                    modelDescription = model.description;
                    // read model.finePrint
                    modelFinePrint = model.finePrint;
                    // read model.title
                    modelTitle = model.title;
                    // read model.secondaryCtaLabel
                    modelSecondaryCtaLabel = model.secondaryCtaLabel;
                }


            // True when the model has a non-null bullets list, even an empty one. The consent
            // layout's visibility is set from this value.
            modelBulletsNull = (modelBullets) != (null);
        }
        // 0x6 is 0x4 | 0x2. For example, setConsent alone gives bits 0x2: 0x2 & 0x6 = 2 refreshes
        // the views, while 0x2 & 0x5 = 0 keeps the existing listeners.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewUtils.setVisible(this.consentLayout, modelBulletsNull);
            TextViewBindingAdapter.setText(this.descriptionText, modelDescription);
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
            TextViewBindingAdapter.setText(this.footerText, modelFinePrint);
            TextViewBindingAdapter.setText(this.primaryButton, modelPrimaryCtaLabel);
            ViewUtils.setImageResource(this.iconImage, modelBackgroundResId);
            TextViewBindingAdapter.setText(this.secondaryButton, modelSecondaryCtaLabel);
        }
        // When the handler is null, both locals stayed null, so the buttons lose their listeners.
        if ((dirtyFlags & 0x5L) != 0) {

            this.primaryButton.setOnClickListener(actionHandlerOnPrimaryActionClickedAndroidViewViewAppCoreMarketingConsentBindingPrimaryActionListener);
            this.secondaryButton.setOnClickListener(actionHandlerOnSecondaryActionClickedAndroidViewViewAppCoreMarketingConsentBindingSecondaryActionListener);
        }
    }

    public static final class PrimaryActionListener implements View.OnClickListener {
        ConsentActionHandler handler;
        @Override
        public void onClick(View arg0) {
            // handler is assigned before the listener is attached, so it is set whenever a click
            // arrives.
            this.handler.onPrimaryActionClicked(arg0);
        }
    }
    public static final class SecondaryActionListener implements View.OnClickListener {
        ConsentActionHandler handler;
        @Override
        public void onClick(View arg0) {
            this.handler.onSecondaryActionClicked(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false. A value of the wrong type throws ClassCastException.
        if (variableId == BR.model) {
            setConsent((MarketingConsentModel) variable);
        } else if (variableId == BR.clickListener) {
            setActionHandler((ConsentActionHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never cause a rebind.
        return false;
    }
}
