package com.dradatro.android.sixpack.events;

import app.core.VideoPlayerView;
import app.core.WorkoutView;

/**
 * A remote screen that showed the workout is gone: its video player and its workout view.
 */
public class RemoteDeviceDestroyedEvent {
    public final VideoPlayerView remoteDevice;
    public final WorkoutView listener;

    public RemoteDeviceDestroyedEvent(VideoPlayerView remoteDevice, WorkoutView listener) {
        this.remoteDevice = remoteDevice;
        this.listener = listener;
    }
}
