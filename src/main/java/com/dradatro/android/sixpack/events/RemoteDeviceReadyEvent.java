package com.dradatro.android.sixpack.events;

import app.core.VideoPlayerView;
import app.core.WorkoutView;

/**
 * A remote screen is ready to show the workout: its video player and its workout view.
 */
public class RemoteDeviceReadyEvent {
    public final VideoPlayerView remoteDevice;
    public final WorkoutView listener;

    public RemoteDeviceReadyEvent(VideoPlayerView remoteDevice, WorkoutView listener) {
        this.remoteDevice = remoteDevice;
        this.listener = listener;
    }
}
