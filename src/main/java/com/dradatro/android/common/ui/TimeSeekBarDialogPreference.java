/*
 * Lets the user pick one of a fixed list of integer values through a seek bar dialog, where the
 * seek bar progress is the index into that list and each entry also carries a label. The list is
 * set with setValuesAndLabels. Whenever the list is set, initial values are applied or the dialog
 * is bound, the persisted int is matched exactly against the list to recover the index. The chosen
 * label appears in the dialog while dragging and becomes the summary after a positive close.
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

public class TimeSeekBarDialogPreference extends SeekBarDialogPreference implements SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_VALUE = 0;
    private SeekBar seekBar;
    private TextView descriptionView;

    private int initialIndex = 0;
    /**
     * Index into valuesAndLabels, set from seek bar progress or recomputed from the persisted
     * value.
     */
    private int selectedIndex;

    private final List<Pair<Integer, String>> valuesAndLabels = new ArrayList<Pair<Integer, String>>();

    public TimeSeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String currentLabel() {
        return valuesAndLabels.isEmpty() ? "-" : valuesAndLabels.get(selectedIndex).second;
    }

    /**
     * Falls back to the default index unless an entry equals the persisted int. With nothing
     * stored the lookup value is 0, so for values 30, 60, 0 the index becomes 2.
     */
    private void restoreSelectedIndex() {
        selectedIndex = initialIndex;
        Integer value = getPersistedInt(0);
        for (int i = 0; i < valuesAndLabels.size(); i++) {
            if (valuesAndLabels.get(i).first.intValue() == value.intValue()) {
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

        // Re-read on every bind, so a drag in a cancelled dialog is discarded.
        restoreSelectedIndex();
        seekBar.setProgress(selectedIndex);
        descriptionView.setText(currentLabel());
    }

    @Override
    protected void onDialogClosed(boolean positive) {
        super.onDialogClosed(positive);
        if (positive && shouldPersist()) {
            // The int value is persisted, but the change listener receives the index.
            persistInt(valuesAndLabels.get(selectedIndex).first);
            callChangeListener(Integer.valueOf(selectedIndex));
            updateSummary();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for the setProgress call during bind; the description is refreshed only for
        // user drags.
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

    public void setValuesAndLabels(List<Pair<Integer, String>> items, int defaultIndex) {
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
