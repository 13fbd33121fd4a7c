/*
 * Builds the friends calls' request bodies as JSON:API structures that each hold exactly one
 * resource. Friendship bodies go through friendship, which sets the type and status word, and then
 * through structure, which wraps that single resource. A new request also adds a to-one "friend"
 * relationship that points at the friend's user. The three searches differ only in how their
 * values arrive, and all of them share userSearch, which puts the field, values and paging into
 * one "user_search" resource.
 */
package com.dradatro.android.friends.model.communication;

import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.social.data.friendship.FriendshipAttributes;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.Collections;
import java.util.List;

/**
 * The JSON:API bodies of the friends calls: asking for a friendship, accepting one, and the user
 * searches by name, e-mail or Facebook id.
 */
public final class RequestBuilder {

    /**
     * Only static builders, so no instances.
     */
    private RequestBuilder() {
    }

    /** A pending friendship with the friend's user. */
    public static FriendshipStructure getRequestFriendshipRequest(Friend friend) {
        // The id is null: unlike the accept body, this one names no existing friendship.
        Resource<FriendshipAttributes> resource = friendship(null, "pending");
        // Declared to-one, so with its one Data entry hasMany gives false and the relationship is
        // written as an object, not an array.
        Relationship relationship = new Relationship("friend", false);
        // Points at the friend's user id, not at a friendship id.
        relationship.setData(Collections.singletonList(new Data(friend.friendsUser.id, "user")));
        Relationships relationships = new Relationships();
        // The map key is the JSON key that the relationship is written under.
        relationships.setRelationship(Collections.singletonMap("friend", relationship));
        resource.setRelationships(relationships);
        return structure(resource);
    }

    /** The friend's friendship, accepted. */
    public static FriendshipStructure getAcceptFriendshipRequest(Friend friend) {
        // Carries the existing friendship's id so the body addresses it, with only the status set
        // to accepted.
        return structure(friendship(friend.friendship.id, "accepted"));
    }

    public static UserSearchStructure userSearchRequest(String name, String field, int page, int size) {
        // The single name becomes a one-element list of values.
        return userSearch(Collections.singletonList(name), field, page, size);
    }

    public static UserSearchStructure emailUserSearchRequest(List<String> emails, String field, int page, int size) {
        return userSearch(emails, field, page, size);
    }

    public static UserSearchStructure facebookUserSearchRequest(List<String> ids, String field, int page, int size) {
        return userSearch(ids, field, page, size);
    }

    private static Resource<FriendshipAttributes> friendship(String id, String status) {
        FriendshipAttributes attributes = new FriendshipAttributes();
        attributes.setStatus(status);
        Resource<FriendshipAttributes> resource = new Resource<>();
        resource.setId(id);
        resource.setType("friendship");
        resource.setAttributes(attributes);
        return resource;
    }

    private static FriendshipStructure structure(Resource<FriendshipAttributes> resource) {
        FriendshipStructure structure = new FriendshipStructure();
        structure.setData(Collections.singletonList(resource));
        return structure;
    }

    /**
     * The field, page and size pass through unchecked, so the caller decides the paging.
     */
    private static UserSearchStructure userSearch(List<String> values, String field, int page, int size) {
        UserSearchAttributes attributes = new UserSearchAttributes();
        attributes.setSearchField(field);
        attributes.setSearchValues(values);
        attributes.setPageNumber(page);
        attributes.setPageSize(size);
        Resource<UserSearchAttributes> resource = new Resource<>();
        // Search resources carry no id.
        resource.setType("user_search");
        resource.setAttributes(attributes);
        UserSearchStructure structure = new UserSearchStructure();
        structure.setData(Collections.singletonList(resource));
        return structure;
    }
}
