/*
 * Supplies Facebook settings read from string resources: an app id chosen by whether the build
 * flavor is staging, an event logging id, and a callback object. The callback parses JSON with
 * Gson, records permission request failures as APM exceptions and switches on the
 * autoShareFacebook preference. Ids are resolved once in the constructor.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.util.gson.CalendarDeserializer;
import com.dradatro.android.interfaces.FacebookAppInterface;

import java.util.Calendar;

public final class FacebookSettings implements FacebookConfig {
    private final FacebookAppInterface facebookInterface;
    private final String appId;
    private final String eventLoggingId;

    @Override
    public final String getAppId() {
        return this.appId;
    }

    @Override
    public final String getAppSecret() {
        // Returns the value read from flavor_facebook_app_event_logging_id.
        return this.eventLoggingId;
    }

    @Override
    public final FacebookAppInterface getAppInterface() {
        return this.facebookInterface;
    }


    public FacebookSettings(Context context) {
        if (BuildFlavor.isStaging()) {
            this.appId = context.getString(R.string.flavor_facebook_app_id_staging);
        } else {
            this.appId = context.getString(R.string.flavor_facebook_app_id);
        }
        this.eventLoggingId = context.getString(R.string.flavor_facebook_app_event_logging_id);
        this.facebookInterface = new FacebookAppInterface() {
            @Override
            public final <T> T toJson(final String jsonString, final Class<T> builder) {
                // A new Gson is built on each call; setVersion(1.0) makes Gson skip fields marked
                // with a later @Since, and Calendar fields go through CalendarDeserializer.
                Gson gson = new GsonBuilder()
                        .setVersion(1.0)
                        .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                        .create();

                return GsonInstrumentation.fromJson(gson, jsonString, builder);
            }

            @Override
            public final void reportFacebookAppRequestPermissionExceiption(Exception exception) {
                ApmUtils.recordException("facebook_request_new_permission", exception);
            }

            @Override
            public final void enableAutoSharing() {
                // The shared preferences holder is created on first use if nothing has set it yet.
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.autoShareFacebook.set(Boolean.TRUE);
            }

            // A successful login triggers no action.
            @Override
            public final void onLoginSuceeded(String profileId, long birthday) {
            }
        };

    }
}
