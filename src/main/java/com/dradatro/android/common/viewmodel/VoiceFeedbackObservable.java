/*
 * Process-wide observable that holds the voice feedback playback state and fronts the volume
 * setting, which lives in the voice feedback settings reached through ViewModel.getInstance().
 * Every mutator calls notifyChanged so observers see the change. Volume changes also set a dirty
 * flag. A consumer reads and resets that flag in one step with getAndClearVolumeDirty, so several
 * changes between two reads still show as a single true.
 */
package com.dradatro.android.common.viewmodel;

import gueei.binding.Observable;

public class VoiceFeedbackObservable extends Observable<VoiceFeedbackObservable> {
    private volatile PlaybackState playbackState;

    private volatile boolean isVolumeDirty;

    public static final int MAX_VOL = 100;
    public static final int MIN_VOL = 0;

    /**
     * Created on the first getInstance call; the synchronized getter stops concurrent first calls
     * from building two instances.
     */
    private static VoiceFeedbackObservable instance = null;

    private VoiceFeedbackObservable() {
        super(VoiceFeedbackObservable.class);
        this.playbackState = PlaybackState.STOP;
        this.isVolumeDirty = false;
        this.notifyChanged();
    }

    public static synchronized VoiceFeedbackObservable getInstance() {
        if (instance == null) {
            instance = new VoiceFeedbackObservable();
        }

        return instance;
    }

    /**
     * Shares the object lock with markVolumeDirty, so a mark cannot fall between the read and the
     * clear and be lost.
     */
    public synchronized boolean getAndClearVolumeDirty() {
        boolean ret = this.isVolumeDirty;
        this.isVolumeDirty = false;

        return ret;
    }

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    public int getVolume() {
        return ViewModel.getInstance().getSettingsViewModel().getVoiceFeedbackSettings().volume.get();
    }

    public void setPlaybackState(PlaybackState newPlaybackState) {
        this.playbackState = newPlaybackState;
        this.notifyChanged();
    }

    public void setVolume(int value) {
        ViewModel.getInstance().getSettingsViewModel().getVoiceFeedbackSettings().volume.set(value);
        markVolumeDirty();
        this.notifyChanged();
    }

    public void setVolumeDown() {
        int vol = ViewModel.getInstance().getSettingsViewModel().getVoiceFeedbackSettings().volume.get();
        // Steps down by 10 and clamps at MIN_VOL: 35 becomes 25, 10 becomes 0, and 5 becomes 0.
        if (vol > VoiceFeedbackObservable.MIN_VOL + 10) {
            vol = vol - 10;
        } else {
            vol = VoiceFeedbackObservable.MIN_VOL;
        }

        ViewModel.getInstance().getSettingsViewModel().getVoiceFeedbackSettings().volume.set(vol);
        markVolumeDirty();
        this.notifyChanged();
    }

    public void setVolumeUp() {
        int vol = ViewModel.getInstance().getSettingsViewModel().getVoiceFeedbackSettings().volume.get();
        // Mirrors setVolumeDown at the top end: 85 becomes 95, 90 becomes 100, and 95 becomes 100.
        if (vol < VoiceFeedbackObservable.MAX_VOL - 10) {
            vol = vol + 10;
        } else {
            vol = VoiceFeedbackObservable.MAX_VOL;
        }

        ViewModel.getInstance().getSettingsViewModel().getVoiceFeedbackSettings().volume.set(vol);
        markVolumeDirty();
        this.notifyChanged();
    }

    private synchronized void markVolumeDirty() {
        this.isVolumeDirty = true;
    }

    public enum PlaybackState {
        PLAY, PAUSE, STOP, POWERSONG
    }

}
