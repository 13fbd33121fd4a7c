/*
 * Holds what inbox requests use: the config, a request manager, its own request queue, a
 * notification cache and a main-thread Handler. It also builds request headers from the config and
 * the current contact field. The constructor leaves contactField unset, so it has to be assigned
 * before createHeaders, which reads its id and value.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.emarsys.mobileengage.MobileEngageConfig;

import java.util.HashMap;
import java.util.Map;

public final class InboxManager {
    public MobileEngageConfig config;
    RequestManager requestManager;
    public RequestQueue2 requestQueue;
    NotificationCache notificationCache;
    public Handler mainHandler;
    public ContactField contactField;

    public InboxManager(MobileEngageConfig config, RequestManager requestManager) {
        SdkLogger.log(LogTopic.INBOX, "Arguments: config %s, requestManager %s", config, requestManager);
        this.config = config;
        this.requestQueue = new RequestQueue2();
        // Runnables posted through this handler run on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.notificationCache = new NotificationCache();
        this.requestManager = requestManager;
    }

    public final Map<String, String> createHeaders(MobileEngageConfig config) {
        Map<String, String> headers = new HashMap();
        DeviceInfo deviceInfo = new DeviceInfo(config.application);
        headers.put("x-ems-me-hardware-id", deviceInfo.hardwareId);
        headers.put("x-ems-me-application-code", config.applicationCode);
        // The contact field id is sent as text via String.valueOf.
        headers.put("x-ems-me-contact-field-id", String.valueOf(this.contactField.contactFieldId));
        headers.put("x-ems-me-contact-field-value", this.contactField.contactFieldValue);
        // Default headers go in last, so any key they share with the inbox headers above replaces
        // the earlier value.
        headers.putAll(HeaderUtils.createDefaultHeaders(config));
        return headers;
    }
}
