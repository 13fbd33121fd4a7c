/*
 * Editor page for the pause between sets, made of a value picker and an OK button, both reported
 * to the hosting FragmentListener. onAttach registers the fragment with the host, each picker
 * change calls onFragmentValueChanged, and OK calls onEditorConfirmed. getChosenPause and
 * setChosenPause read and set the picker in seconds.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.sixpack.lite.R;

public final class PausePickerFragment extends AdSupportFragment implements ValuePicker.OnValueChangedListener, View.OnClickListener {
    /**
     * Created in onCreateView, so it is null until then.
     */
    public ValuePicker pauseTimePicker;
    private View rootView;
    public int pickedValue = 1;

    public static PausePickerFragment newInstance() {
        return new PausePickerFragment();
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host fails at attach time with an AssertionError.
        if (!(activity instanceof FragmentListener)) {
            throw new AssertionError("Must be attached to a FragmentObserver");
        }
        ((FragmentListener) activity).onFragmentAdded(this);
    }

    public final void onClick(View view) {
        ((FragmentListener) getActivity()).onEditorConfirmed();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh layout is inflated each time, and it is returned and stored
        // as rootView.
        this.rootView = inflater.inflate(R.layout.fragment_editor_pause, (ViewGroup) null);
        this.pauseTimePicker = (ValuePicker) this.rootView.findViewById(R.id.new_workout_pause_time);
        this.pauseTimePicker.setOnValueChangedListener(this);
        // Keep the keyboard from editing the picker's text field
        this.pauseTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        NumberPickerHelper.setRange(this.pauseTimePicker, 15, 180, 5, 30);
        this.rootView.findViewById(R.id.new_workout_pause_ok).setOnClickListener(this);
        return this.rootView;
    }

    public final int getChosenPause() {
        // Reads the label shown at the picker's current index and parses it as an int. This needs
        // the view to exist and every displayed label to be a number.
        return Integer.parseInt(this.pauseTimePicker.displayedValues[this.pauseTimePicker.getValue()]);
    }

    // A new set has no pause yet (0); the picker then keeps what it shows.
    public final void setChosenPause(int seconds) {
        if (this.pauseTimePicker != null && seconds > 0) {
            NumberPickerHelper.selectValue(this.pauseTimePicker, seconds);
        }
    }

    /**
     * Passes itself so the host can read getChosenPause.
     */
    @Override
    public final void onValueChanged() {
        ((FragmentListener) getActivity()).onFragmentValueChanged(this);
    }
}
