/*
 * Immutable value holding eight attribution strings. Construction rejects any null argument before
 * a field is set. equals and hashCode both cover all eight fields in the same order, so equal
 * objects hash alike. toString renders the fields as key=value pairs joined by ampersands.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
public final class AdjustTrackingParams {

    private final String trackerName;
    private final String trackerToken;
    private final String network;
    private final String campaign;
    private final String adGroup;
    private final String creative;
    private final String clickLabel;
    private final String adid;

    public AdjustTrackingParams(final String trackerName, final String trackerToken, final String network,
                                final String campaign, final String adGroup, final String creative, final String clickLabel,
                                final String adid) {
        // Each argument is passed to Intrinsics.checkNotNull with its own name.
        Intrinsics.checkNotNull(trackerName, "trackerName");
        Intrinsics.checkNotNull(trackerToken, "trackerToken");
        Intrinsics.checkNotNull(network, "network");
        Intrinsics.checkNotNull(campaign, "campaign");
        Intrinsics.checkNotNull(adGroup, "adGroup");
        Intrinsics.checkNotNull(creative, "creative");
        Intrinsics.checkNotNull(clickLabel, "clickLabel");
        Intrinsics.checkNotNull(adid, "adid");
        // Fields are assigned only after all eight checks pass, so a constructor that throws
        // leaves no half-filled instance.
        this.trackerName = trackerName;
        this.trackerToken = trackerToken;
        this.network = network;
        this.campaign = campaign;
        this.adGroup = adGroup;
        this.creative = creative;
        this.clickLabel = clickLabel;
        this.adid = adid;
    }

    @Override
    public boolean equals(final Object another) {
        // The identity shortcut comes first. The instanceof test also returns false for null.
        // Fields are then compared with Intrinsics.areEqual, which treats two nulls as equal, and
        // the comparison stops at the first mismatch.
        if (this == another) {
            return true;
        }
        if (!(another instanceof AdjustTrackingParams)) {
            return false;
        }
        AdjustTrackingParams that = (AdjustTrackingParams) another;
        return Intrinsics.areEqual(trackerName, that.trackerName) &&
                Intrinsics.areEqual(trackerToken, that.trackerToken) &&
                Intrinsics.areEqual(network, that.network) &&
                Intrinsics.areEqual(campaign, that.campaign) &&
                Intrinsics.areEqual(adGroup, that.adGroup) &&
                Intrinsics.areEqual(creative, that.creative) &&
                Intrinsics.areEqual(clickLabel, that.clickLabel) &&
                Intrinsics.areEqual(adid, that.adid);
    }

    @Override
    public int hashCode() {
        // Builds a base-31 polynomial over the field hashes in declaration order, with int
        // overflow wrapping silently. With field hashes h1 to h8, the result is h1*31^7 + h2*31^6
        // + … + h8. If only adid is set, to hash 5, and the rest hash 0, the result is 5.
        int hashCode = (trackerName == null) ? 0 : trackerName.hashCode();
        hashCode *= 31;
        hashCode += (trackerToken == null) ? 0 : trackerToken.hashCode();
        hashCode *= 31;
        hashCode += (network == null) ? 0 : network.hashCode();
        hashCode *= 31;
        hashCode += (campaign == null) ? 0 : campaign.hashCode();
        hashCode *= 31;
        hashCode += (adGroup == null) ? 0 : adGroup.hashCode();
        hashCode *= 31;
        hashCode += (creative == null) ? 0 : creative.hashCode();
        hashCode *= 31;
        hashCode += (clickLabel == null) ? 0 : clickLabel.hashCode();
        hashCode *= 31;
        hashCode += (adid == null) ? 0 : adid.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String ampersand = "&";
        // Keys come out in fixed order and there is no trailing ampersand. With trackerName "a"
        // and every other field "b", the output is
        // adjust_tracker_name=a&adjust_tracker_token=b&…&adjust_adid=b. Values are appended
        // exactly as stored.
        builder.append("adjust_tracker_name=")
                .append(trackerName)
                .append(ampersand)

                .append("adjust_tracker_token=")
                .append(trackerToken)
                .append(ampersand)

                .append("adjust_network=")
                .append(network)
                .append(ampersand)

                .append("adjust_campaign")
                .append("=")
                .append(campaign)
                .append(ampersand)

                .append("adjust_adgroup")
                .append("=")
                .append(adGroup)
                .append(ampersand)

                .append("adjust_creative")
                .append("=")
                .append(creative)
                .append(ampersand)

                .append("adjust_click_label")
                .append("=")
                .append(clickLabel)
                .append(ampersand)

                .append("adjust_adid")
                .append("=")
                .append(adid);

        return builder.toString();
    }
}
