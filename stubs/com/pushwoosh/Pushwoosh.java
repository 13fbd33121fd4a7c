// Stand-in for the Pushwoosh SDK (push service, not served): it accepts the calls and sends nothing.
package com.pushwoosh;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.UUID;

public final class Pushwoosh {
    private static final Pushwoosh instance = new Pushwoosh();

    private final String hwid = UUID.randomUUID().toString();

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return instance;
    }

    public void registerForPushNotifications() {
    }

    /** The id of this installation, stable for the process. */
    public String getHwid() {
        return hwid;
    }

    public void sendTags(TagsBundle bundle, Callback<Void, PushwooshException> callback) {
        if (callback != null) {
            callback.process(Result.success(null));
        }
    }
}
