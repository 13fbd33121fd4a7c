/*
 * Lets the user pick one of a fixed list of float values through a seek bar dialog, where the seek
 * bar progress is the index into that list and each entry also carries a label. The list is set
 * with setValuesAndLabels. Whenever the list is set, initial values are applied or the dialog is
 * bound, the persisted float is mapped back to an index. The chosen entry's label is shown in the
 * dialog while dragging and becomes the summary after a positive close.
 */
package com.dradatro.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.AppResources.IdRes;

public class DistanceSeekBarDialogPreference extends SeekBarDialogPreference implements SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_VALUE = 0;
    private SeekBar seekBar;
    private TextView descriptionView;

    private int initialIndex = 0;
    /**
     * Index into valuesAndLabels, set from seek bar progress or recomputed from the persisted
     * value.
     */
    private int selectedIndex;

    private final List<Pair<Float, String>> valuesAndLabels = new ArrayList<Pair<Float, String>>();

    public DistanceSeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String currentLabel() {
        return valuesAndLabels.isEmpty() ? "-" : valuesAndLabels.get(selectedIndex).second;
    }

    /**
     * Starts from the default index, then takes the first entry within 0.0001 of the persisted
     * float; with nothing stored the lookup value is 1, so for values 0.5, 1, 2 the index becomes
     * 1.
     */
    private void restoreSelectedIndex() {
        selectedIndex = initialIndex;
        float value = getPersistedFloat(1);

        for (int i = 0; i < valuesAndLabels.size(); i++) {
            // Compared with a tolerance because stored and listed floats may differ in their last
            // bits.
            if (Math.abs(valuesAndLabels.get(i).first - value) < 0.0001f) {
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        seekBar = (SeekBar) view.findViewById(IdRes.dialog_seekbar_seekbar);
        // Progress runs 0 to size - 1, so every position is a valid list index.
        seekBar.setMax(valuesAndLabels.size() - 1);
        descriptionView = (TextView) view.findViewById(IdRes.dialog_seekbar_description);

        seekBar.setOnSeekBarChangeListener(this);

        // Re-read on every bind, so a drag in a cancelled dialog does not carry over to the next
        // opening.
        restoreSelectedIndex();
        seekBar.setProgress(selectedIndex);
        descriptionView.setText(currentLabel());
    }

    @Override
    protected void onDialogClosed(boolean positive) {
        super.onDialogClosed(positive);
        if (positive && shouldPersist()) {
            // The float value is persisted, but the change listener receives the index.
            persistFloat(valuesAndLabels.get(selectedIndex).first);
            callChangeListener(Integer.valueOf(selectedIndex));
            updateSummary();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for the setProgress call in onBindDialogView; the description is refreshed
        // only for user drags because bind sets it itself.
        selectedIndex = progress;
        if (fromUser) {
            updateValue();
        }
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        restoreSelectedIndex();
        updateSummary();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setValuesAndLabels(List<Pair<Float, String>> items, int defaultIndex) {
        valuesAndLabels.clear();
        valuesAndLabels.addAll(items);
        initialIndex = defaultIndex;
        restoreSelectedIndex();
        updateSummary();
    }

    public void updateSummary() {
        setSummary(currentLabel());
    }

    public void updateValue() {
        descriptionView.setText(currentLabel());
    }
}
