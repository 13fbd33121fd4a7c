/*
 * Editor page for sets and repetitions, with two pickers and an OK button wired to the hosting
 * FragmentListener. Repetitions come from a fixed label list and are read back by index, while
 * sets come straight from the picker's value. The host must be a FragmentListener, and the getters
 * need onCreateView to have run.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.sixpack.lite.R;

public final class RepetitionsPickerFragment extends AdSupportFragment implements ValuePicker.OnValueChangedListener, View.OnClickListener {
    /**
     * Thirteen labels indexed 0 to 12. The picker's value is an index into this array, not a
     * repetition count.
     */
    private static final String[] REPETITION_VALUES = {"5", "10", "15", "20", "25", "30", "40", "50", "60", "70", "80", "90", "100"};
    /**
     * Both pickers are created in onCreateView and are null until then.
     */
    public ValuePicker repsPicker;
    public ValuePicker setsPicker;

    public static RepetitionsPickerFragment newInstance() {
        return new RepetitionsPickerFragment();
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentListener)) {
            // Any other host fails at attach time with an AssertionError.
            throw new AssertionError("Muast be attached to a FragmentObserver");
        }
        ((FragmentListener) activity).onFragmentAdded(this);
    }

    public final void onClick(View view) {
        ((FragmentListener) getActivity()).onEditorConfirmed();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_editor_repetitions, (ViewGroup) null);
        this.repsPicker = (ValuePicker) inflate.findViewById(R.id.new_workout_repetitons_rep);
        this.setsPicker = (ValuePicker) inflate.findViewById(R.id.new_workout_repetitons_sets);
        this.setsPicker.setOnValueChangedListener(this);
        this.repsPicker.setOnValueChangedListener(this);
        // Keep the keyboard from editing the pickers' text fields
        this.setsPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.repsPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        NumberPickerHelper.setRange(this.setsPicker, 1, 10, 1, 3);
        this.repsPicker.setDisplayedValues(REPETITION_VALUES);
        this.repsPicker.setMinValue(0);
        this.repsPicker.setMaxValue(REPETITION_VALUES.length - 1);
        // Index 2 selects "15" as the default repetition count.
        this.repsPicker.setValue(2);
        inflate.findViewById(R.id.new_workout_repetitons_ok).setOnClickListener(this);
        return inflate;
    }

    public final int getChosenRepetitions() {
        // Maps index to label to number; for example, index 6 gives "40" and then 40.
        return Integer.parseInt(REPETITION_VALUES[this.repsPicker.getValue()]);
    }

    // A new set has no values yet (0); the pickers then keep what they show.
    public final void setChosenRepetitions(int repetitions) {
        if (this.repsPicker != null && repetitions > 0) {
            NumberPickerHelper.selectValue(this.repsPicker, repetitions);
        }
    }

    public final int getChosenSets() {
        // Returns the picker's raw value, with no label lookup, unlike getChosenRepetitions.
        return this.setsPicker.getValue();
    }

    public final void setChosenSets(int sets) {
        // Same guard as for repetitions: before onCreateView, or with 0, nothing changes.
        if (this.setsPicker != null && sets > 0) {
            NumberPickerHelper.selectValue(this.setsPicker, sets);
        }
    }

    /**
     * Fires for either picker and passes itself so the host can read both getters.
     */
    @Override
    public final void onValueChanged() {
        ((FragmentListener) getActivity()).onFragmentValueChanged(this);
    }
}
