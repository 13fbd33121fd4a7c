// Stand-in for the Pushwoosh SDK (push service, not served): it accepts the calls and sends nothing.
package com.pushwoosh.notification;

public final class PushwooshNotificationSettings {
    private PushwooshNotificationSettings() {
    }

    public static void setMultiNotificationMode(boolean on) {
    }
}
