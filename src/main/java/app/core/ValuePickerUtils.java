package app.core;

/**
 * A simple helper class for common methods used from {@link ValuePicker}s.
 */
public final class ValuePickerUtils {

    /**
     * Try parsing the text of each ValuePicker to an integer. If the parsing does not succeed,
     * it does nothing. Otherwise, if the int value is different from the new parsed one,
     * {@link ValuePicker#setValue(int)} is invoked for the new value.
     */
    public static void parseIntFields(ValuePicker... valuePickers) {
        // Pickers are handled one by one, so a bad entry does not stop the rest. An empty array
        // does nothing.
        for (ValuePicker valuePicker : valuePickers) {
            try {
                // parseInt rejects empty text, spaces, decimals and values beyond the int range,
                // such as " 5" or "2147483648". A sign is accepted, so "-3" gives -3.
                int value = Integer.parseInt(valuePicker.textView.getText().toString()); // may throw
                // setValue runs only when the number differs, so unchanged pickers are not updated
                // again.
                if (valuePicker.value != value) {
                    valuePicker.setValue(value);
                }
            } catch (NumberFormatException e) {
                // Not a valid integer; leave the value unchanged.
            }
        }
    }
}
