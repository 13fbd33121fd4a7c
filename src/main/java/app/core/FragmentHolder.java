/*
 * Holds references to a video browser and two picker fragments.
 */
package app.core;

public final class FragmentHolder {
    public VideoBrowserFragment videoBrowser;
    public RepetitionsPickerFragment repetitionsPicker;
    public PausePickerFragment pausePicker;
}
