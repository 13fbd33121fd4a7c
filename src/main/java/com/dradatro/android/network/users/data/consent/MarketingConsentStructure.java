/*
 * Carries marketing consent attributes with plain meta, as the body that postMarketingConsent
 * sends.
 */
package com.dradatro.android.network.users.data.consent;

import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public class MarketingConsentStructure extends CommunicationStructure<MarketingConsentAttributes, Meta> {
}
