package app.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class EventAction implements Action {

    final AnalyticsEvent event;

    EventAction(AnalyticsEvent event) {
        this.event = event;
    }

    @Override
    public final void run() {
        String name = event.getName();
        Map<String, Object> params = event.getParams();

        // Values go through String.valueOf, so a null value is sent as "null" and objects use
        // their toString.
        Map<String, String> attributes = new HashMap<>(params != null ? params.size() : 0);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                attributes.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // A missing name throws inside the action, after the attributes have already been
        // converted.
        if (name == null) {
            throw new IllegalArgumentException("EventName must not be null!");
        }

        MobileEngageCore mobileEngageCore = Engage.mobileEngage;

        // With in-app messaging on, the event goes to the per-device v3 endpoint keyed by meId;
        // otherwise to the v2 endpoint with the name in the path.
        if (ModuleRegistry.isEnabled(Feature.IN_APP_MESSAGING)) {
            EngageLog.logMethodCall(LogTopic.MOBILE_ENGAGE, "Arguments: eventName %s, eventAttributes %s", name, attributes);
            HashMap<String, Object> event = new HashMap<>();
            event.put("type", "custom");
            event.put("name", name);
            long currentTime = System.currentTimeMillis();
            // ISO-8601 in UTC with milliseconds; epoch 0 formats as "1970-01-01T00:00:00.000Z".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            event.put("timestamp", simpleDateFormat.format(new Date(currentTime)));
            // The attributes key is left out when there are none.
            if (!attributes.isEmpty()) {
                event.put("attributes", attributes);
            }
            Map<String, Object> payload = new HashMap<>();
            // Click and viewed-message lists are always sent empty; only the single event is
            // reported.
            payload.put("clicks", new ArrayList<>());
            payload.put("viewed_messages", new ArrayList<>());
            payload.put("events", Collections.singletonList(event));
            payload.put("hardware_id", mobileEngageCore.deviceInfo.hardwareId);

            Request.Builder builder = new Request.Builder();
            // No stored meId means the device was never logged in, and the event is rejected.
            String meId = mobileEngageCore.meIdStorage.preferences.getString("meId", null);
            if (meId == null) {
                throw new IllegalArgumentException("MEID must not be null!");
            }
            builder.url = "https://ems-me-deviceevent.herokuapp.com/v3/devices/" + meId + "/events";
            builder.body = payload;
            Request request = builder.build();

            if (IdlingResources.enabled) {
                EngageLog.logMethodCall(LogTopic.IDLING_RESOURCE, "Incremented");
                IdlingResources.resource.counter.increment();
            }
            mobileEngageCore.requestManager.enqueue(request);
        } else {
            EngageLog.logMethodCall(LogTopic.MOBILE_ENGAGE, "Arguments: eventName %s, eventAttributes %s", name, attributes);
            MobileEngageConfig config = mobileEngageCore.config;
            ContactField contactField = mobileEngageCore.contactField;
            if (config == null) {
                throw new IllegalArgumentException("Config must not be null!");
            }
            Map<String, Object> payload = RequestPayloadUtils.createBasePayload(Collections.EMPTY_MAP, config, contactField);
            if (!attributes.isEmpty()) {
                payload.put("attributes", attributes);
            }
            Request.Builder builder = new Request.Builder();
            if (name == null) {
                throw new IllegalArgumentException("EventName must not be null!");
            }
            // The name is appended to the path as-is, without URL encoding.
            builder.url = "https://push.eservice.emarsys.net/api/mobileengage/v2/events/".concat(String.valueOf(name));
            builder.body = payload;
            Request request = builder.build();

            if (IdlingResources.enabled) {
                EngageLog.logMethodCall(LogTopic.IDLING_RESOURCE, "Incremented");
                IdlingResources.resource.counter.increment();
            }
            mobileEngageCore.requestManager.enqueue(request);
        }
    }
}
