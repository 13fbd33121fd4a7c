/*
 * Uses the base Attributes and Meta, so a user link reply has no typed fields of its own.
 */
package com.dradatro.android.network.users.data.link;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public class UserLinkStructure extends CommunicationStructure<Attributes, Meta> {
}
