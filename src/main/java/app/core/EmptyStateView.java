/*
 * Shows an empty state built from an inflated data-bound layout with an icon, title, main message
 * and call-to-action button. The constructor applies styled attributes through the public setters,
 * then wires the button to EmptyStateClickListener, which calls whatever CtaClickListener is
 * stored when the click happens. The setters write straight to the bound child views, so they rely
 * on the binding created in the constructor. Each icon is tinted with the stored iconColor at the
 * time it is set.
 */
package app.core;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * A view component to display an empty state in your layout. The component has an optional
 * title, an optional main message, an optional CTA button and an optional icon.
 */
public class EmptyStateView extends PercentFrameLayout
{
    @ColorInt
    private           int                    iconColor;
    /**
     * This is package-private so EmptyStateClickListener can read it on each click. A null value
     * means button clicks are ignored.
     */
    CtaClickListener                         ctaListener;
    private EmptyStateViewBinding binding;

    public EmptyStateView (    @NonNull final Context context) { this(context, null); }

    public EmptyStateView( @NonNull final Context     context,
     @Nullable final AttributeSet attrs)
    {
        this(context, attrs, R.attr.rtEmptyStateViewStyle);
    }

    public EmptyStateView(@NonNull final  Context     context,
     @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // In layout preview the constructor stops here, leaving binding null and no children
        // inflated.
        if (isInEditMode()) return;
        // The final true attaches the inflated layout to this view as its child.
        binding = (EmptyStateViewBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_empty_state, this, true);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RtEmptyStateView, defStyleAttr, 0);
        if (a != null)
        {
            // All four parts are visible unless an attribute says otherwise.
            setIconVisibility(a.getBoolean(R.styleable.RtEmptyStateView_rtEsIconVisible, true));
            setCtaButtonVisibility(a.getBoolean(R.styleable.RtEmptyStateView_rtEsCtaButtonVisible, true));
            setMainMessageVisibility(a.getBoolean(R.styleable.RtEmptyStateView_rtEsMainMessageVisible, true));
            setTitleVisibility(a.getBoolean(R.styleable.RtEmptyStateView_rtEsTitleVisible, true));
            if (a.hasValue(R.styleable.RtEmptyStateView_rtEsTitleText)) setTitle(a.getString(R.styleable.RtEmptyStateView_rtEsTitleText));
            if (a.hasValue(R.styleable.RtEmptyStateView_rtEsMainMessageText)) setMainMessage(a.getString(R.styleable.RtEmptyStateView_rtEsMainMessageText));
            if (a.hasValue(R.styleable.RtEmptyStateView_rtEsCtaButtonText)) setCtaButtonText(a.getString(R.styleable.RtEmptyStateView_rtEsCtaButtonText));
            final Context context2 = getContext();
            final TypedValue typedValue = new TypedValue();
            context2.getTheme().resolveAttribute(android.R.attr.textColorTertiary, typedValue, true);
            // The theme's tertiary text colour is the fallback. Title and message colours are set
            // only when their attributes exist, so this fallback reaches only the icon.
            final int defColor = typedValue.data;
            if (a.hasValue(R.styleable.RtEmptyStateView_rtEsTitleColor)) setTitleColor(a.getColor(R.styleable.RtEmptyStateView_rtEsTitleColor, defColor));
            if (a.hasValue(R.styleable.RtEmptyStateView_rtEsMainMessageColor)) setMainMessageColor(a.getColor(R.styleable.RtEmptyStateView_rtEsMainMessageColor, defColor));
            // The icon colour is read before the icon is set, because setIconDrawable tints with
            // whatever iconColor holds at that moment.
            iconColor = a.getColor(R.styleable.RtEmptyStateView_rtEsIconColor, defColor);
            // hasValue guards the lookup, so the -1 fallback id is never passed on here.
            if (a.hasValue(R.styleable.RtEmptyStateView_rtEsIcon)) setIconDrawable(AppCompatResources.getDrawable(getContext(), a.getResourceId(R.styleable.RtEmptyStateView_rtEsIcon, -1)));
            a.recycle();
        }
        binding.ctaButton.setOnClickListener(new EmptyStateClickListener(this));
        // A clickable view takes the touches itself, so taps do not reach views behind the empty
        // state.
        setClickable(true);
        // Children may draw outside this view's bounds.
        setClipChildren(false);
    }

    public void setCtaButtonText(final String text) { binding.ctaButton.setText(text); }

    public void setCtaButtonVisibility(final boolean visible)
    {
        binding.ctaButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIconColor( @ColorInt final int color)
    {
        // An equal colour returns early. A new colour re-tints the drawable currently shown, and
        // an absent drawable stays null.
        if (iconColor != color)
        {
            iconColor = color;
            final ImageView iconView = binding.iconView;
            final Drawable current = binding.iconView.getDrawable();
            final Drawable tinted;
            if (current == null)
            {
                tinted = null;
            }
            else
            {
                // mutate gives the wrapped drawable its own state, so the tint does not spread to
                // other users of the same resource.
                tinted = DrawableCompat.wrap(current).mutate();
                // SRC_IN keeps the drawable's shape from its alpha and fills that shape with the
                // tint colour.
                DrawableCompat.setTintMode(tinted, PorterDuff.Mode.SRC_IN);
                DrawableCompat.setTint(tinted, color);
            }
            iconView.setImageDrawable(tinted);
        }
    }

    public void setIconDrawable(final Drawable drawable)
    {
        final ImageView iconView = binding.iconView;
        final int color = iconColor;
        final Drawable tinted;
        if (drawable == null)
        {
            tinted = null;
        }
        else
        {
            tinted = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintMode(tinted, PorterDuff.Mode.SRC_IN);
            DrawableCompat.setTint(tinted, color);
        }
        iconView.setImageDrawable(tinted);
    }

    public void setIconVisibility(final boolean visible)
    {
        binding.iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMainMessage(final String mainMessage) { binding.mainMessageView.setText(mainMessage); }

    public void setMainMessageColor( @ColorInt final int color)
    {
        binding.mainMessageView.setTextColor(color);
    }

    public void setMainMessageVisibility(final boolean visible)
    {
        binding.mainMessageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any earlier listener; passing null stops the click callbacks.
     */
    public void setOnCtaButtonClickListener(final CtaClickListener ctaListener) { this.ctaListener = ctaListener; }

    public void setTitle(final String title) { binding.titleView.setText(title); }

    public void setTitleColor( @ColorInt final int color) { binding.titleView.setTextColor(color); }

    public void setTitleVisibility(final boolean visible)
    {
        binding.titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A callback to be invoked when the CTA button is clicked.
     */
    @FunctionalInterface
    public interface CtaClickListener
    {
        /**
         * Called once for each click on the call-to-action button while this listener is set.
         */
        public void onCtaClick();
    }
}
