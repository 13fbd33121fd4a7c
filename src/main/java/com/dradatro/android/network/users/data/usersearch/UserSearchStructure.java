/*
 * Pairs search attributes with search meta; searchUserV1 sends and returns it.
 */
package com.dradatro.android.network.users.data.usersearch;

import com.dradatro.android.network.base.data.CommunicationStructure;

public class UserSearchStructure extends CommunicationStructure<UserSearchAttributes, UserSearchMetaData> {
}
