/*
 * Pairs privacy attributes with plain meta; both privacy setting endpoints send or return it.
 */
package com.dradatro.android.network.users.data.privacy;

import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public class PrivacyStructure extends CommunicationStructure<PrivacySettingsAttributes, Meta> {
}
