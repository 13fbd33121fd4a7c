/*
 * Shares voice feedback playback state and volume through one lazily created instance watched by
 * binding observers. Volume is stored in the settings' volume value, not here. Each setter
 * notifies observers, and the volume setters also raise a dirty flag that a consumer polls with
 * getAndClearVolumeDirty.
 */
package com.dradatro.android.voicefeedback.settings;

import gueei.binding.Observable;

public class VoiceFeedbackObservable extends Observable<VoiceFeedbackObservable> {

    /**
     * Voice feedback playback states.
     */
    public enum PlaybackState {
        PLAY,
        PAUSE,
        STOP,
        POWERSONG
    }

    public static final int MIN_VOL = 0;
    public static final int MAX_VOL = 100;

    private volatile boolean isVolumeDirty = false;
    private volatile PlaybackState playbackState = PlaybackState.STOP;

    /**
     * Built on the first getInstance call; synchronization stops concurrent first calls from
     * building two.
     */
    private static VoiceFeedbackObservable instance = null;

    // make contructor private
    private VoiceFeedbackObservable() {
        super(VoiceFeedbackObservable.class);
        notifyChanged();
    }

    public static synchronized VoiceFeedbackObservable getInstance() {
        if (instance == null) {
            instance = new VoiceFeedbackObservable();
        }
        return instance;
    }

    /**
     * Reports whether volume changed since the last call, then clears the flag, so a change is
     * reported to one poll only.
     */
    public boolean getAndClearVolumeDirty() {
        boolean result = isVolumeDirty;
        isVolumeDirty = false;
        return result;
    }

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    public int getVolume() {
        return VoiceFeedbackSettings.get().volume.get();
    }

    public void setPlaybackState(PlaybackState playbackState) {
        this.playbackState = playbackState;
        notifyChanged();
    }

    public void setVolume(int volume) {
        VoiceFeedbackSettings.get().volume.set(volume);
        isVolumeDirty = true;
        notifyChanged();
    }

    public void setVolumeDown() {
        int volume = VoiceFeedbackSettings.get().volume.get();
        // Steps down by 10 and floors at 0, e.g. 50 becomes 40 and 7 becomes 0.
        if (volume > 10) {
            volume -= 10;
        } else {
            volume = 0;
        }
        VoiceFeedbackSettings.get().volume.set(volume);
        isVolumeDirty = true;
        notifyChanged();
    }

    public void setVolumeUp() {
        int volume = VoiceFeedbackSettings.get().volume.get();
        // Steps up by 10 and caps at 100, e.g. 85 becomes 95 and 95 becomes 100.
        if (volume < 90) {
            volume += 10;
        } else {
            volume = 100;
        }
        VoiceFeedbackSettings.get().volume.set(volume);
        isVolumeDirty = true;
        notifyChanged();
    }
}
