package app.core;

import java.util.Collections;

final class LogoutAction implements Action {
    public static final LogoutAction INSTANCE = new LogoutAction();

    @Override
    public final void run() {
        // The contact field is cleared before the logout request is built.
        Engage.setContactField(null);
        MobileEngageCore mobileEngageCore = Engage.mobileEngage;
        EngageLog.logMethodCall(LogTopic.MOBILE_ENGAGE, "Called");
        Request.Builder builder = new Request.Builder();
        builder.url = "https://push.eservice.emarsys.net/api/mobileengage/v2/users/logout";
        MobileEngageConfig config = mobileEngageCore.config;
        ContactField contactField = mobileEngageCore.contactField;
        if (config == null) {
            throw new IllegalArgumentException("Config must not be null!");
        }
        builder.body = RequestPayloadUtils.createBasePayload(Collections.EMPTY_MAP, config, contactField);
        Request request = builder.build();
        // The counter goes up before the request is queued, so a test waiting on the idling
        // resource also waits for this request.
        if (IdlingResources.enabled) {
            EngageLog.logMethodCall(LogTopic.IDLING_RESOURCE, "Incremented");
            IdlingResources.resource.counter.increment();
        }
        mobileEngageCore.requestManager.enqueue(request);
        // commit() writes at once, so both keys are gone from the preferences before run returns.
        mobileEngageCore.meIdStorage.preferences.edit().remove("meId").commit();
        mobileEngageCore.loginStorage.preferences.edit().remove("appLoginPayloadHashCode").commit();
    }
}
