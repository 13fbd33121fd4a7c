/*
 * An analytics event named "external_link_open" whose params are the deep link's scheme, path and
 * five utm fields, copied once in the constructor.
 */
package app.core;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class ExternalLinkOpenEvent extends AnalyticsEvent {

    /**
     * getParams returns this same map, so changes made by callers show in the event. Every key is
     * present even when its value is null.
     */
    private final Map<String, Object> attributes = new HashMap<>();

    @Deprecated
    public ExternalLinkOpenEvent(DeepLinkParams deepLinkParams) {
        attributes.put("url_scheme", deepLinkParams.urlScheme);
        attributes.put("url_path", deepLinkParams.urlPath);
        attributes.put("utm_source", deepLinkParams.utmSource);
        attributes.put("utm_medium", deepLinkParams.utmMedium);
        attributes.put("utm_campaign", deepLinkParams.utmCampaign);
        attributes.put("utm_content", deepLinkParams.utmContent);
        attributes.put("utm_term", deepLinkParams.utmTerm);
    }

    @Override
    @NonNull
    public final String getName() {
        return "external_link_open";
    }

    @Override
    public final Map<String, Object> getParams() {
        return attributes;
    }
}
