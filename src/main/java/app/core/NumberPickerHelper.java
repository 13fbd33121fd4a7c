/*
 * Sets the range and selection of a ValuePicker, switching to index-based selection with text
 * labels when values step by more than one. selectValue must match the labels that setRange wrote.
 */
package app.core;

public final class NumberPickerHelper {
    public static void selectValue(ValuePicker picker, int value) {
        if (picker.displayedValues == null) {
            picker.setValue(value);
            return;
        }
        String stringValue = Integer.toString(value);
        String[] displayedValues = picker.displayedValues;
        for (int i = 0; i < displayedValues.length; i++) {
            if (displayedValues[i].equals(stringValue)) {
                picker.setValue(i);
                return;
            }
        }
        // No label matches, for example 7 when the labels are 0, 5 and 10, so the picker's
        // defaultValue is used.
        picker.setValue(picker.defaultValue);
    }

    public static void setRange(ValuePicker picker, int from, int to, int stepWidth, int value) {
        if (stepWidth > 1) {
            // Inclusive step count: from 0 to 10 with step 5 gives 3 labels, and a remainder is
            // dropped, so to = 12 still gives 0, 5 and 10.
            String[] values = new String[(((to - from) / stepWidth) + 1)];
            for (int i = 0; i < values.length; i++) {
                values[i] = Integer.toString(from + i * stepWidth);
            }
            picker.setDisplayedValues(values);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            // Turns the value into its index: value 10 with from 0 and step 5 selects index 2.
            picker.setValue((value - from) / stepWidth);
            return;
        }
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
    }
}
