/*
 * Clickable row that shows a title, a value and an error line through a data-bound layout. The
 * colors for title text, error and divider come from theme attributes at construction. setValue
 * recolors the title and shows the error when the value is empty. When saving state, the title,
 * value and error flag are read back from the binding, and when restoring they are pushed through
 * the setters.
 */
package app.core;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Pick a value.
 */
public class ValuePickerLayout extends RelativeLayout {

    private BaseDataBinding binding;
    /**
     * Theme colors resolved once in the constructor and reused by setValue and setErrorVisible.
     */
    private @ColorInt int secondaryTextColor;
    private @ColorInt int tertiaryTextColor;
    private @ColorInt int errorColor;
    private @ColorInt int dividerColor;

    public ValuePickerLayout(Context context) {
        this(context, null);
    }

    public ValuePickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValuePickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = (BaseDataBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                WidgetResources.LayoutIds.view_value_picker, this, true);

        // Use the theme's selectable item background.
        TypedArray ta = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        // This is 0 when the theme has no such attribute, and background resource 0 means no
        // background.
        int selectableItemBackground = ta.getResourceId(0, 0);
        ta.recycle();

        setBackgroundResource(selectableItemBackground);
        setClickable(true);

        {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, references are followed, and data holds the resolved color
            // value.
            getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
            secondaryTextColor = typedValue.data;

            // A fresh TypedValue for each lookup keeps one result from leaking into the next.
            typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.textColorTertiary, typedValue, true);
            tertiaryTextColor = typedValue.data;

            typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(WidgetResources.AttrIds.colorRedRed, typedValue, true);
            errorColor = typedValue.data;

            typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(WidgetResources.AttrIds.dividerColor, typedValue, true);
            this.dividerColor = typedValue.data;
        }

        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                WidgetResources.StyleableIds.RtValuePicker,
                defStyleAttr, 0);
        setTitle(a.getString(WidgetResources.StyleableIds.RtValuePicker_rtvpTitle));
        setValue(a.getString((WidgetResources.StyleableIds.RtValuePicker_rtvpValue)));
        setErrorText(a.getString((WidgetResources.StyleableIds.RtValuePicker_rtvpErrorText)));
        a.recycle();
        // setValue above shows the error for an empty or missing value, so this call is needed for
        // a new picker to start without an error.
        setErrorVisible(false);
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) { // implicit null check
            Bundle bundle = (Bundle) state;
            setTitle(bundle.getString("title"));
            setValue(bundle.getString("value"));
            // Applied after setValue, which sets the error from the value, so the saved flag wins.
            setErrorVisible(bundle.getBoolean("errorShown"));
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // All three values come from the binding, not from the views.
        bundle.putBoolean("errorShown", binding.isErrorShown());
        bundle.putString("title", binding.getTitle());
        bundle.putString("value", binding.getValue());
        return bundle;
    }

    public void setErrorText(final String text) {
        binding.setErrorText(text);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setErrorTextInternal(final String text) {
        setErrorText(text);
        // Also set the text on the view directly.
        binding.errorView.setText(text);
    }

    public void setErrorVisible(final boolean visible) {
        binding.setErrorVisible(visible);
        // The error container shows the error color when the error is visible and the divider
        // color otherwise.
        binding.errorContainer.setBackgroundColor(visible ? errorColor : dividerColor);
    }

    public void setTitle(final String title) {
        binding.setTitle(title);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setTitleTextInternal(final String title) {
        setTitle(title);
        // Also set the text on the view directly.
        binding.titleView.setText(title);
    }

    public void setValue(final String value) {
        // set the color of the title
        binding.titleView.setTextColor(TextUtils.isEmpty(value) ? secondaryTextColor : tertiaryTextColor);
        binding.setValue(value);
        // Setting the value also decides the error: for example, an empty string or null shows it,
        // while 12 hides it.
        setErrorVisible(TextUtils.isEmpty(value));
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setValueTextInternal(final String value) {
        setValue(value);
        // Besides updating the binding, this writes the value view directly, so the text appears
        // at once without waiting for a rebind.
        binding.valueView.setText(value);
    }
}
