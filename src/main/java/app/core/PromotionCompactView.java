/*
 * Compact promotion card built on a data-bound layout. Attribute-based construction reads the
 * teaser, headline, description, button texts, image and size from styled attributes into a
 * PromotionData and hands it to the binding. A test-only setData instead fills the views directly.
 * It hides the teaser, primary text or headline when their text is missing and uses the static
 * size helpers for the image and buttons.
 */
package app.core;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class PromotionCompactView extends RelativeLayout {

    protected PromotionCompactBinding binding;

    public PromotionCompactView(Context context) {
        super(context);
        init();
    }

    public PromotionCompactView(Context context, AttributeSet attrs) {
        // The two-argument form passes a default style attribute of 0, so no theme style attribute
        // supplies defaults.
        this(context, attrs, 0);
    }

    public PromotionCompactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init must run first, because setViewData below needs the inflated binding.
        init();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                WidgetResources.StyleableIds.RtPromotionCompactView,
                defStyleAttr,
                0);

        PromotionData.Builder builder = new PromotionData.Builder();
        builder.teaser = typedArray.getString(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvTeaser);
        builder.headline = typedArray.getString(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvHeadline);
        builder.description = typedArray.getString(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvDescription);
        builder.primaryButtonText = typedArray.getString(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvPrimaryButtonText);
        builder.secondaryButtonText = typedArray.getString(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvSecondaryButtonText);
        builder.image = typedArray.getDrawable(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvImage);
        // A missing size reads as 0, which the size helpers treat as the larger variant: a
        // full-width 200dp image and button size 1.
        builder.size = typedArray.getInt(WidgetResources.StyleableIds.RtPromotionCompactView_rtpcvSize, 0);
        // Recycle only after every attribute is read; the TypedArray must not be used afterwards.
        typedArray.recycle();
        PromotionData data = new PromotionData(builder.teaser, builder.headline, builder.description,
                builder.primaryButtonText, builder.secondaryButtonText, builder.image, builder.size);
        setViewData(data);
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        binding = (PromotionCompactBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), WidgetResources.LayoutIds.view_promotion_compact, this, true);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public final void setData(@NonNull PromotionData data) {
        // The teaser shows only when there is no primary button text. For example, teaser New with
        // primary Buy hides the teaser, while teaser New with no primary shows it.
        boolean showTeaser = !TextUtils.isEmpty(data.teaser) && TextUtils.isEmpty(data.primaryButtonText);
        if (showTeaser) {
            binding.teaserView.setText(data.teaser);
        } else {
            // This method only hides views; nothing here sets them back to VISIBLE, so a later
            // call with text does not reveal a hidden view.
            binding.teaserView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.primaryButtonText)) {
            binding.primaryTextView.setText(data.primaryButtonText);
        } else {
            binding.primaryTextView.setVisibility(GONE);
        }

        binding.secondaryTextView.setText(data.secondaryButtonText);
        binding.imageView.setImageDrawable(data.image);
        setImageSize(binding.imageView, data.size);
        binding.descriptionButton.setText(data.description);
        setButtonSize(binding.descriptionButton, data.size);
        // The headline is sized only when it is shown, while the description button is sized
        // either way.
        if (!TextUtils.isEmpty(data.headline)) {
            binding.headlineButton.setText(data.headline);
            setButtonSize(binding.headlineButton, data.size);
        } else {
            binding.headlineButton.setVisibility(GONE);
        }
    }

    public static void setButtonSize(ActionButton button, int size) {
        if (button == null) {
            return;
        }
        // Size 0 maps to button size 1 and any other size to 0; a null button is ignored.
        if (size == 0) {
            button.setSize(1);
        } else {
            button.setSize(0);
        }
    }

    public static void setImageSize(CropImageView view, int size) {
        if (view == null) {
            return;
        }
        // Size 0 replaces the layout params with full width and a 200dp height; other sizes keep
        // the params and set image size 1.
        if (size == 0) {
            final int height = DisplayUtils.dpToPx(view.getContext(), 200.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(layoutParams);
        } else {
            view.setImageSize(1);
        }
    }

    public final void setOnButtonClickListener(OnButtonClickListener listener) {
        binding.setListener(listener);
    }

    public final void setViewData(PromotionData data) {
        // Unlike setData, this passes the data to the binding and leaves applying it to the
        // binding.
        binding.setData(data);
    }

    public interface OnButtonClickListener {}
}
