/*
 * Receives deeplinks and attribution updates from the Adjust SDK, turns them into strings and
 * posts them as sticky EventBus events for subscribers that may register later. For a deeplink it
 * reads the current SsoSession, stores the link in the shared AppPreferences only for users who
 * are not paid, and collects the five utm_* query values. The return value tells Adjust whether to
 * open the link itself. Attribution updates are copied field by field into AdjustTrackingParams.
 */
package app.core;

import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles deeplinks and attribution changes received via Adjust and posts them as sticky events.
 */
public final class AdjustDeeplinkHandler implements OnDeeplinkResponseListener, OnAttributionChangedListener {

    /**
     * Built once at class load through the public byte constructor, because the no-argument
     * constructor is private.
     */
    public static final ConstructorMarker MARKER = new ConstructorMarker((byte) 0);

    /**
     * Adjust opens the deeplink itself only when this returns true, so paid users get it launched
     * at once, while for everyone else it is kept in deferredDeepLink. A null uri skips all work
     * but still returns the paid flag.
     */
    @Override
    public final boolean launchReceivedDeeplink(Uri uri) {
        final SsoSession user = SsoSession.getInstance();
        final boolean isPaidUser = user.isPaidUser();

        if (uri != null) {
            if (!isPaidUser) {
                // The AppPreferences in the static holder is created here on first use if nothing
                // else has set it yet.
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.deferredDeepLink.set(uri.toString());
            }

            // collect the UTM parameters of the deeplink
            final UtmParameters utmRaw = new UtmParameters((byte) 0);
            // Each name appears once in the set, and getQueryParameter returns the first decoded
            // value for it. For example, ?utm_source=mail&utm_medium=push&ref=1 sets source to
            // "mail" and medium to "push", and ref falls to default.
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null) {
                for (String name : queryParameterNames) {
                    if (name == null) {
                        continue;
                    }
                    switch (name) {
                        case "utm_content":
                            utmRaw.content = uri.getQueryParameter(name);
                            break;
                        case "utm_campaign":
                            utmRaw.campaign = uri.getQueryParameter(name);
                            break;
                        case "utm_term":
                            utmRaw.term = uri.getQueryParameter(name);
                            break;
                        case "utm_medium":
                            utmRaw.medium = uri.getQueryParameter(name);
                            break;
                        case "utm_source":
                            utmRaw.source = uri.getQueryParameter(name);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Posted even when no utm_ key matched. EventBus keeps only the newest sticky event
            // per class, so this replaces any earlier one.
            EventBus.getDefault().postSticky(new UtmParametersEvent(utmRaw.toString()));
        }

        return isPaidUser;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        // A null attribution posts nothing.
        if (adjustAttribution != null) {
            // Null attribution fields become empty strings, so AdjustTrackingParams never receives
            // null for any of the eight values.
            String trackerName      = adjustAttribution.trackerName != null ? adjustAttribution.trackerName : "";
            String trackerToken     = adjustAttribution.trackerToken != null ? adjustAttribution.trackerToken : "";
            String adgroup          = adjustAttribution.adgroup != null ? adjustAttribution.adgroup : "";
            String campaign         = adjustAttribution.campaign != null ? adjustAttribution.campaign : "";
            String clickLabel       = adjustAttribution.clickLabel != null ? adjustAttribution.clickLabel : "";
            String creative         = adjustAttribution.creative != null ? adjustAttribution.creative : "";
            String adid             = adjustAttribution.adid != null ? adjustAttribution.adid : "";
            String network          = adjustAttribution.network != null ? adjustAttribution.network : "";

            // network is passed third, before campaign. All eight arguments are Strings, so the
            // compiler cannot catch a swapped position.
            AdjustTrackingParams params = new AdjustTrackingParams(trackerName,
                    trackerToken,
                    network,
                    campaign,
                    adgroup,
                    creative,
                    clickLabel,
                    adid);

            EventBus.getDefault().postSticky(new AttributionChangedEvent(params.toString()));
        }
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte b) {
            this();
        }
    }
}
