/*
 * Analytics event "cta_click" for a call-to-action click. Its parameters are the campaign name,
 * target name and variant given at construction, plus platform fixed to "android".
 */
package app.core;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import java.util.Map;

public final class CtaClickEvent extends AnalyticsEvent {

    private final String campaignName;
    private final String targetName;
    private final String variant;

    public CtaClickEvent(String campaignName, String targetName, String variant) {
        // Each argument is null-checked here and the call throws on null, so getParams never holds
        // a null value.
        Intrinsics.checkNotNull(campaignName, "campaignName");
        Intrinsics.checkNotNull(targetName, "targetName");
        Intrinsics.checkNotNull(variant, "variant");
        this.campaignName = campaignName;
        this.targetName = targetName;
        this.variant = variant;
    }

    @Override
    public final String getName() {
        return "cta_click";
    }

    @Override
    public final Map<String, Object> getParams() {
        // Builds a new four-entry map on every call instead of caching one.
        return MapsKt.mapOf(
                new Pair<>("campaign_name", campaignName),
                new Pair<>("target_name", targetName),
                new Pair<>("variant", variant),
                new Pair<>("platform", "android")
        );
    }

}
