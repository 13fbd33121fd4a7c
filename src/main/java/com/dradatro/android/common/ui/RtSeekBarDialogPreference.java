/*
 * Edits an integer preference with a seek bar in one of two modes. In free mode, progress
 * 0..max-min maps to values minValue..maxValue. In list mode, progress 1..n selects
 * values[progress-1], and position 0 is an extra slot. The value is persisted as an int.
 * currentLabel builds the text for both the dialog description and the summary, using the suffix,
 * or the deactivated string when the value is 0.
 */
package com.dradatro.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppResources.IdRes;

public class RtSeekBarDialogPreference extends SeekBarDialogPreference implements SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_VALUE = 0;
    private String deactivatedString;
    private SeekBar seekBar;
    private TextView descriptionView;
    private String suffix;
    private int maxValue = 100;
    private int currentValue;
    private int minValue = 0;
    private final List<String> values = new ArrayList<String>();

    public RtSeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:max from the XML attributes, falling back to 100 when it is absent.
        maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    /**
     * Example with values {"a","b"} and suffix "km": value 2 gives "b km". Value 0 gives the
     * deactivated string if one is set, otherwise "0 km". With no values, the number itself is
     * shown.
     */
    private String currentLabel() {
        if ((currentValue == 0) && (deactivatedString != null)) {
            return deactivatedString;
        }
        else if (values.isEmpty() || (currentValue == 0)) {
            return currentValue + " " + suffix;
        }
        else {
            return values.get(currentValue - 1) + " " + suffix;
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        seekBar = (SeekBar) view.findViewById(IdRes.dialog_seekbar_seekbar);
        if (!values.isEmpty()) {
            // Max equals the count, so with two labels progress runs 0..2 and 0 stays the
            // unlabelled slot.
            seekBar.setMax(values.size());
        }
        else {
            // Example: minValue 5, maxValue 20 gives progress 0..15, mapped back to 5..20 in
            // onProgressChanged.
            seekBar.setMax(maxValue - minValue);
        }
        descriptionView = (TextView) view.findViewById(IdRes.dialog_seekbar_description);

        seekBar.setOnSeekBarChangeListener(this);

        if (shouldPersist()) {
            // The persisted int defaults to 0 when nothing is stored.
            currentValue = getPersistedInt(0);
        }
        else {
            currentValue = 0;
        }
        // Inverse of the mapping in onProgressChanged: value 12 with minValue 5 becomes progress
        // 7.
        seekBar.setProgress(currentValue - minValue);
        descriptionView.setText(currentLabel());
    }

    @Override
    protected void onDialogClosed(boolean positive) {
        super.onDialogClosed(positive);
        if (positive && shouldPersist()) {
            // The same int is persisted and passed to the change listener.
            persistInt(currentValue);
            callChangeListener(Integer.valueOf(currentValue));
            updateSummary();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        currentValue = minValue + progress;
        if (fromUser) {
            updateValue();
        }
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        // The defaultValue argument is not used; without a restore the value resets to 0.
        if (restoreValue && shouldPersist()) {
            currentValue = getPersistedInt(0);
        }
        else {
            currentValue = 0;
        }
        updateSummary();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setDeactivatedString(String deactivatedString) {
        this.deactivatedString = deactivatedString;
        updateSummary();
    }

    /**
     * Only stored; the seek bar range picks it up at the next bind.
     */
    public void setMinValue(int value) {
        minValue = value;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        updateSummary();
    }

    public void setValues(String... newValues) {
        values.clear();
        // Null or empty input just clears the list, leaving the seek bar max and the summary
        // unchanged.
        if ((newValues == null) || (newValues.length == 0)) {
            return;
        }
        values.addAll(Arrays.asList(newValues));
        // The seek bar exists only once a dialog has been bound, so an open dialog gets its range
        // adjusted immediately.
        if (seekBar != null) {
            seekBar.setMax(newValues.length);
        }
        updateSummary();
    }

    public void updateSummary() {
        setSummary(currentLabel());
    }

    public void updateValue() {
        descriptionView.setText(currentLabel());
    }
}
