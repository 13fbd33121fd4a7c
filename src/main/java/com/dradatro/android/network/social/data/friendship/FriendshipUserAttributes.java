package com.dradatro.android.network.social.data.friendship;

import com.dradatro.android.network.users.data.user.UserAttributes;

/**
 * A friend as the friendship list includes it: the same profile fields as a user.
 */
public class FriendshipUserAttributes extends UserAttributes {
}
