/*
 * Analytics event "iam_view". Its parameters are the campaign name and variant given at
 * construction, plus platform fixed to "android".
 */
package app.core;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import java.util.Map;

public final class IamViewEvent extends AnalyticsEvent {

    private final String campaignName;
    private final String variant;

    public IamViewEvent(String campaignName, String variant) {
        // Null arguments are rejected at construction, so the parameter map never carries null
        // values.
        Intrinsics.checkNotNull(campaignName, "campaignName");
        Intrinsics.checkNotNull(variant, "variant");
        this.campaignName = campaignName;
        this.variant = variant;
    }

    @Override
    public final String getName() {
        return "iam_view";
    }

    @Override
    public final Map<String, Object> getParams() {
        // Builds a fresh three-entry map on every call.
        return MapsKt.mapOf(
                new Pair<>("campaign_name", campaignName),
                new Pair<>("variant", variant),
                new Pair<>("platform", "android")
        );
    }

}
