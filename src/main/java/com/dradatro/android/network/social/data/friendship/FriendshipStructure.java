/*
 * Pairs friendship attributes with friendship meta; every SocialEndpoint method sends or returns
 * it.
 */
package com.dradatro.android.network.social.data.friendship;

import com.dradatro.android.network.base.data.CommunicationStructure;

public class FriendshipStructure extends CommunicationStructure<FriendshipAttributes, FriendshipMeta> {
}
