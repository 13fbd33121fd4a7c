/*
 * Pairs a user with that user's friendship record so the pair can be passed through a Parcel,
 * sorted by name and compared. writeToParcel writes the user and then the friendship, and the
 * Parcel constructor reads them back in that same order, so the two must change together. Sorting
 * uses first name, then last name, ignoring case, while equality and the hash code depend only on
 * the user.
 */
package com.dradatro.android.friends.model.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class Friend implements Parcelable, Comparable<Friend> {

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {

		@Override
		public Friend createFromParcel(Parcel in) {
			return new Friend(in);
		}

		@Override
		public Friend[] newArray(int size) {
			return new Friend[size];
		}

	};

	public FriendsUser friendsUser;
	public Friendship friendship;

	/**
	 * Reads the two fields in the order writeToParcel wrote them, user first and friendship
	 * second.
	 */
	protected Friend(final Parcel in) {
		this.friendsUser = in.readParcelable(Friend.class.getClassLoader());
		this.friendship = in.readParcelable(Friendship.class.getClassLoader());
	}

	public Friend(FriendsUser friendsUser, Friendship friendship) {
		this.friendsUser = friendsUser;
		this.friendship = friendship;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.friendsUser, flags);
		dest.writeParcelable(this.friendship, flags);
	}

	@Override
	public int compareTo(@NonNull Friend friend) {
		// Both friends must have a non-null friendsUser. A missing first name sorts after a
		// present one, so a friend without a first name comes after "Anna".
		if(friendsUser.firstName==null && friend.friendsUser.firstName!=null){
			return 1;
		} else if(friendsUser.firstName!=null && friend.friendsUser.firstName==null){
			return -1;
		} else {
			int compare = 0;
			if(friendsUser.firstName!=null) {
				compare= friendsUser.firstName.compareToIgnoreCase(friend.friendsUser.firstName);
				if(compare!=0){
					return compare;
				}
			}

			// When the first names match or both are null, last names decide. Here a null last
			// name sorts before a present one, which is the reverse of the first-name rule.
			if(friendsUser.lastName==null){
				if(friend.friendsUser.lastName==null){
					return 0;
				} else {
					return -1;
				}
			} else if(friend.friendsUser.lastName==null){
				return 1;
			}else {
				return friendsUser.lastName.compareToIgnoreCase(friend.friendsUser.lastName);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		// The friendship is ignored, so the same user with two different friendship statuses
		// counts as equal, and hashCode agrees.
		if (o instanceof Friend) {
			if (((Friend) o).friendsUser == null || friendsUser == null) {
				return false;
			} else {
				return friendsUser.equals(((Friend) o).friendsUser);
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		return friendsUser != null ? friendsUser.hashCode() : 0;
	}
}
