/*
 * Extends NumberPicker so that the current value is mirrored in a public field, kept in step both
 * by the user's scrolling and by the setters. A single listener with no arguments hears about user
 * changes and reads value from the picker itself.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A number picker whose value, labels and text field are open to its users, and which reports
 * changes to one OnValueChangedListener.
 */
public class ValuePicker extends NumberPicker {
    public int value;
    public int defaultValue;
    public String[] displayedValues;
    public TextView textView;
    private OnValueChangedListener listener;

    public ValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's EditText child so callers can reach the text field; if there is none,
        // textView stays null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                textView = (TextView) child;
            }
        }
        // Calls super because the public setOnValueChangedListener below is an overload that only
        // stores the argument-free listener; this inner listener stays installed for the picker's
        // life.
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                value = newVal;
                if (listener != null) {
                    listener.onValueChanged();
                }
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
        // Reads the value back rather than storing the argument, since the picker may clamp or
        // wrap it into its range.
        this.value = getValue();
    }

    @Override
    public void setMinValue(int minValue) {
        super.setMinValue(minValue);
        // Changing the range can move the value: with value 10, setMaxValue(5) leaves 5 in the
        // field.
        value = getValue();
    }

    @Override
    public void setMaxValue(int maxValue) {
        super.setMaxValue(maxValue);
        value = getValue();
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(displayedValues);
        this.displayedValues = displayedValues;
    }

    public interface OnValueChangedListener {
        void onValueChanged();
    }
}
