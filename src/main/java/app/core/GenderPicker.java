/*
 * Two-choice gender toggle: it inflates its layout through data binding and hands itself to the
 * binding as view model, so taps on either container call onMaleClicked or onFemaleClicked. Each
 * click stores the chosen string in selectedGender, tints the chosen icon and caption with its
 * color and resets the other side to the default. setSelectedValue replays those clicks from text.
 * The saved instance state carries the selection and the error flag across recreation.
 */
package app.core;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A Gender Picker.
 */
public class GenderPicker extends RelativeLayout {

    public static final @ColorRes int maleColorRes = SharedResources.ColorIds.bikini_blue;
    public static final @ColorRes int femaleColorRes = SharedResources.ColorIds.cheering_cherry;

    private GenderPickerBindingBase binding;
    /**
     * Mirrors whether the error icon is shown, so that it can be saved and restored.
     */
    private boolean errorShown;
    private OnGenderChangedListener listener;

    // Default strings:
    private String femaleValue = "F";
    /**
     * Written to selectedGender by a click; setSelectedValue compares its input with the literals
     * m and f, not with these fields.
     */
    private String maleValue = "M";

    private @ColorInt int maleColor;
    private @ColorInt int femaleColor;
    private @ColorInt int defaultTextColor;
    private Drawable maleDrawable;
    private Drawable femaleDrawable;
    public String selectedGender;

    public interface OnGenderChangedListener {}

    public GenderPicker(Context context) {
        super(context);
        init();
    }

    public GenderPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GenderPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = (GenderPickerBindingBase) DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), SharedResources.LayoutIds.view_gender_picker, this, true);
        binding.setViewModel(this);
        maleColor = ContextCompat.getColor(getContext(), maleColorRes);
        femaleColor = ContextCompat.getColor(getContext(), femaleColorRes);
        // Read before any selection, so it holds the caption's layout color, which is used to show
        // the unselected side.
        defaultTextColor = binding.maleCaption.getCurrentTextColor();
    }

    public void onFemaleClicked(View view) {
        setError(false);
        selectedGender = femaleValue;

        if (femaleDrawable == null) {
            // The drawable is mutated once and cached, so the color filter stays on this copy
            // instead of the drawable state shared with other users of the same resource.
            femaleDrawable = binding.femaleIcon.getDrawable().mutate();
            femaleDrawable.setColorFilter(femaleColor, PorterDuff.Mode.SRC_ATOP);
        }
        binding.femaleIcon.setImageDrawable(femaleDrawable);
        binding.femaleCaption.setTextColor(femaleColor);
        // Loading the resource again puts back the untinted male icon.
        binding.maleIcon.setImageResource(SharedResources.DrawableIds.ic_toggle_gender_male);
        binding.maleCaption.setTextColor(defaultTextColor);
    }

    public void onMaleClicked(View view) {
        setError(false);
        selectedGender = maleValue;

        if (maleDrawable == null) {
            maleDrawable = binding.maleIcon.getDrawable().mutate();
            maleDrawable.setColorFilter(maleColor, PorterDuff.Mode.SRC_ATOP);
        }
        binding.maleIcon.setImageDrawable(maleDrawable);
        binding.maleCaption.setTextColor(maleColor);
        binding.femaleIcon.setImageResource(SharedResources.DrawableIds.ic_toggle_gender_female);
        binding.femaleCaption.setTextColor(defaultTextColor);
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) { // implicit null check
            Bundle bundle = (Bundle) state;
            selectedGender = bundle.getString("selectedGender");
            errorShown = bundle.getBoolean("errorShown");
            // setSelectedValue runs a click, which clears the error, so the saved error flag is
            // applied after it; swapping these two lines would drop a restored error.
            setSelectedValue(selectedGender);
            setError(errorShown);
            // Unwrap the parent's state, nested under superState, before passing it up.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putString("selectedGender", selectedGender);
        bundle.putBoolean("errorShown", errorShown);
        return bundle;
    }

    public void setError(boolean visible) {
        errorShown = visible;
        binding.errorIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnGenderChangedListener(OnGenderChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the currently selected value as text. Null, "M" and "F" (ignoring case) are valid.
     *
     * @param value Null, "M" or "F".
     */
    public void setSelectedValue(String value) {
        // Null resets the visuals and selectedGender; the error state keeps its value.
        if (value == null) {
            // Deselect both.
            selectedGender = null;
            binding.maleIcon.setImageResource(SharedResources.DrawableIds.ic_toggle_gender_male);
            binding.maleCaption.setTextColor(defaultTextColor);
            binding.femaleIcon.setImageResource(SharedResources.DrawableIds.ic_toggle_gender_female);
            binding.femaleCaption.setTextColor(defaultTextColor);
        } else if (value.equalsIgnoreCase("m")) {
            // The click handlers do not read their view argument, so null is passed; any string
            // other than m or f leaves everything unchanged.
            onMaleClicked(null);
        } else if (value.equalsIgnoreCase("f")) {
            onFemaleClicked(null);
        }
    }
}
