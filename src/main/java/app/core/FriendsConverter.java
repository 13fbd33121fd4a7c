/*
 * Turns server responses into Friend lists that pair a FriendsUser with a Friendship. Both
 * converters walk the primary resources and take related ids from a named relationship through
 * DeviceInfoUtils.getRelationshipData. For each id they search the included resources linearly for
 * the first one with that id. An entry is added only when that resource carries the expected
 * attribute type. Missing input or an empty current user id yields an empty list from
 * Collections.emptyList, which cannot be modified.
 */
package app.core;

import android.text.TextUtils;

import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.data.FriendsUser;
import com.dradatro.android.friends.model.data.Friendship;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.social.data.friendship.FriendshipAttributes;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.friendship.FriendshipUserAttributes;
import com.dradatro.android.network.users.data.user.UserAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converter for friends pojos.
 */
public final class FriendsConverter
{

    /**
     * Converts friendship data (from server) to model(friend) object.
     *
     * @param friendshipStructure the structure from the response.
     * @param currentDradatroId  current user id.
     * @return list of Friend objects.
     */
    public static List<Friend> fromFriendshipStructure(final FriendshipStructure friendshipStructure,
                                                       final String currentDradatroId)
    {
        if (friendshipStructure == null || friendshipStructure.getData() == null || friendshipStructure.getData().isEmpty() ||
                TextUtils.isEmpty(currentDradatroId))
        {
            return Collections.emptyList();
        }

        List<Friend> friends = new ArrayList<>();

        for (Resource<FriendshipAttributes> resource : friendshipStructure.getData())
        {
            // Resources of other types are skipped, as are friendships whose friend relationship
            // yields null.
            if (resource.getType().equals("friendship"))
            {
                // avoid parsing friendships which have no friend relationship
                List<Data> dataList = DeviceInfoUtils.getRelationshipData("friend", resource);
                if (dataList != null)
                {
                    Friendship friendship = new Friendship();

                    FriendshipAttributes attributes = resource.getAttributes();
                    friendship.setStatus(attributes.getStatus());
                    // A non-null deletedAt overrides the server status with "deleted", whatever
                    // status was sent.
                    if (attributes.getDeletedAt() != null)
                        friendship.setStatus("deleted");
                    friendship.updatedAt = attributes.getUpdatedAt();
                    friendship.createdAt = attributes.getCreatedAt();
                    friendship.initiator = attributes.getInitiator();
                    // Only the first entry of the friend relationship is used as the friend id.
                    friendship.setFriendId(dataList.get(0).getId());
                    friendship.setId(resource.getId());
                    // The friendship is owned by the current user id passed in, not by a value
                    // taken from the response.
                    friendship.userId = currentDradatroId;

                    Resource<? extends Attributes> foundResource = null;

                    // Stops at the first included resource whose id equals the friend id. With n
                    // friendships and m included resources this costs up to n times m comparisons.
                    for (Resource<? extends Attributes> attrsResource : friendshipStructure.getIncluded())
                    {
                        if (attrsResource.getId().equals(friendship.getFriendId()))
                        {
                            foundResource = attrsResource;
                            break;
                        }
                    }

                    // If no match is found, or the match has other attributes, the friendship is
                    // dropped rather than added without a user.
                    if (foundResource != null && foundResource.getAttributes() instanceof FriendshipUserAttributes)
                    {
                        FriendshipUserAttributes attrs = (FriendshipUserAttributes) foundResource.getAttributes();
                        FriendsUser friendsUser = new FriendsUser(foundResource.getId(), attrs.getAvatarUrl(), attrs.getFirstName(), attrs.getLastName(), attrs.getCountryCode(), null, attrs.getProfileUrl());
                        Friend friend = new Friend(friendsUser, friendship);
                        friends.add(friend);
                    }
                }
            }
        }

        return friends;
    }

    public static List<Friend> fromUserSearchStructure(final UserSearchStructure userSearchStructure,
                                                       final String currentDradatroId)
    {
        if (userSearchStructure == null || userSearchStructure.getData() == null || userSearchStructure.getData().isEmpty() ||
                TextUtils.isEmpty(currentDradatroId))
        {
            return Collections.emptyList();
        }

        // Only the first data resource is read; its users relationship lists the found user ids,
        // and a null result returns an empty list.
        List<Data> data = DeviceInfoUtils.getRelationshipData("users", userSearchStructure.getData().get(0));
        if (data == null)
            return Collections.emptyList();

        List<Friend> friends = new ArrayList<>(data.size());

        for (Data d: data)
        {
            // Search results are not backed by a stored friendship, so each is paired with one
            // built here from the current user id and the found id.
            Friendship friendship = new Friendship(null, 0, currentDradatroId, d.getId(), false);

            Resource<? extends Attributes> foundResource = null;

            for (Resource<? extends Attributes> attrsResource : userSearchStructure.getIncluded())
            {
                if (attrsResource.getId().equals(d.getId()))
                {
                    foundResource = attrsResource;
                    break;
                }
            }

            // Only included resources with UserAttributes produce a Friend. Ids without such a
            // resource are left out, so the result can be shorter than the id list.
            if (foundResource != null && foundResource.getAttributes() instanceof UserAttributes)
            {
                UserAttributes attrs = (UserAttributes) foundResource.getAttributes();
                FriendsUser friendsUser = new FriendsUser(foundResource.getId(), attrs.getAvatarUrl(), attrs.getFirstName(), attrs.getLastName(), attrs.getCountryCode(), null, attrs.getProfileUrl());
                Friend friend = new Friend(friendsUser, friendship);
                friends.add(friend);
            }
        }

        return friends;
    }
}
