package com.dradatro.android.sixpack.remote.cast;

import android.view.Display;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import org.greenrobot.eventbus.EventBus;

import app.core.WorkoutCastPresentation;

/**
 * Shows the workout on a cast screen; the workout screens hear of it through the event bus.
 */
public class PresentationService extends CastRemoteDisplayLocalService {
    private WorkoutCastPresentation presentation;

    @Override
    public void onCreatePresentation(Display display) {
        presentation = new WorkoutCastPresentation(this, display);
        presentation.show();
        EventBus.getDefault().postSticky(this);
    }

    @Override
    public void onDismissPresentation() {
        if (presentation != null) {
            presentation.dismiss();
            presentation = null;
        }
        EventBus.getDefault().removeStickyEvent(this);
    }
}
