// Stand-in for the Emarsys Mobile Engage SDK (CRM and message inbox service, not served): it keeps
// the setup and the signed-in contact, sends nothing, and answers an empty inbox.
package com.emarsys.mobileengage;

import android.app.Application;

import java.util.Map;
import java.util.UUID;

public final class MobileEngage {

    /** Hears what happened to each call, by the id that the call returned. */
    public interface StatusListener {
        void onMessage(String id, String message);

        void onError(String id, Exception error);
    }

    /** Receives the inbox: the number of unread messages. */
    public interface InboxListener {
        void onSuccess(int badgeCount);

        void onError(Exception error);
    }

    private static Application application;
    private static StatusListener statusListener;
    private static boolean contactSet;

    private MobileEngage() {
    }

    public static void setup(Application app, String applicationCode, String applicationPassword) {
        if (applicationCode == null || applicationPassword == null) {
            throw new IllegalArgumentException("application code and password are required");
        }
        application = app;
    }

    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /** Signs in an anonymous contact. */
    public static String appLogin() {
        return appLogin(-1, null);
    }

    public static String appLogin(int contactFieldId, String contactFieldValue) {
        requireSetup();
        contactSet = contactFieldId != -1 && contactFieldValue != null;
        return report("appLogin");
    }

    public static String appLogout() {
        requireSetup();
        contactSet = false;
        return report("appLogout");
    }

    public static String trackCustomEvent(String eventName, Map<String, String> attributes) {
        requireSetup();
        return report("trackCustomEvent " + eventName);
    }

    /** The inbox of the signed-in contact; an error when no contact is signed in. */
    public static void fetchNotifications(InboxListener listener) {
        requireSetup();
        if (contactSet) {
            listener.onSuccess(0);
        } else {
            listener.onError(new IllegalStateException("no contact signed in"));
        }
    }

    public static String resetBadgeCount() {
        requireSetup();
        return report("resetBadgeCount");
    }

    private static void requireSetup() {
        if (application == null) {
            throw new IllegalStateException("MobileEngage.setup was not called");
        }
    }

    private static String report(String call) {
        String id = UUID.randomUUID().toString();
        if (statusListener != null) {
            statusListener.onMessage(id, call + ": not sent (stand-in)");
        }
        return id;
    }
}
