// Stand-in for the Emarsys Mobile Engage SDK (CRM and message inbox service, not served): it keeps
// the setup and the signed-in contact on the inbox manager (whose requests go to the inbox service
// stand-in, app.core.RequestQueue2) and sends nothing else.
package com.emarsys.mobileengage;

import android.app.Application;

import app.core.ContactField;
import app.core.Engage;
import app.core.InboxManager;
import app.core.RequestManager;

import java.util.Map;
import java.util.UUID;

public final class MobileEngage {

    /** Hears what happened to each call, by the id that the call returned. */
    public interface StatusListener {
        void onMessage(String id, String message);

        void onError(String id, Exception error);
    }

    private static Application application;
    private static StatusListener statusListener;

    private MobileEngage() {
    }

    public static void setup(Application app, String applicationCode, String applicationPassword) {
        if (applicationCode == null || applicationPassword == null) {
            throw new IllegalArgumentException("application code and password are required");
        }
        application = app;
        Engage.inboxManager = new InboxManager(new MobileEngageConfig(app, applicationCode), new RequestManager());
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
        Engage.inboxManager.contactField = new ContactField(contactFieldId, contactFieldValue);
        return report("appLogin");
    }

    public static String appLogout() {
        requireSetup();
        Engage.inboxManager.contactField = null;
        return report("appLogout");
    }

    public static String trackCustomEvent(String eventName, Map<String, String> attributes) {
        requireSetup();
        return report("trackCustomEvent " + eventName);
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
