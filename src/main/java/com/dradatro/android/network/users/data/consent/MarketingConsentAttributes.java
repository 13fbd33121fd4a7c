/*
 * Holds a marketing consent, accepted or not, and its source string. Both are final and have no
 * setters, so a consent can't change once it is built.
 */
package com.dradatro.android.network.users.data.consent;

import com.dradatro.android.network.base.data.Attributes;

public class MarketingConsentAttributes extends Attributes {
    private final boolean accepted;
    private final String source;

    public MarketingConsentAttributes(boolean accepted, String source) {
        this.accepted = accepted;
        this.source = source;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public String getSource() {
        return source;
    }
}
