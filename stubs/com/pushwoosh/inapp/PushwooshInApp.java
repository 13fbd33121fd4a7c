// Stand-in for the Pushwoosh SDK (push service, not served): it accepts the calls and sends nothing.
package com.pushwoosh.inapp;

import com.pushwoosh.exception.PostEventException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

/**
 * Events are dropped, a callback gets immediate success, and setUserId is ignored.
 */
public final class PushwooshInApp {
    private static final PushwooshInApp instance = new PushwooshInApp();

    private PushwooshInApp() {
    }

    public static PushwooshInApp getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
    }

    public void postEvent(String event, TagsBundle attributes) {
        postEvent(event, attributes, null);
    }

    public void postEvent(String event, TagsBundle attributes, Callback<Void, PostEventException> callback) {
        if (callback != null) {
            callback.process(Result.success(null));
        }
    }
}
