/*
 * Parcelable user record for the friends screens. writeToParcel writes id, avatarUrl, firstName,
 * lastName, countryCode, cityName and profileUrl, then updatedAt and createdAt. The Parcel
 * constructor reads them back in that same order through the seven-argument constructor, whose
 * second parameter is avatarUrl. Equality and the hash use the id alone.
 */
package com.dradatro.android.friends.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the friends screens show one; two are the same user when their ids are.
 */
public class FriendsUser implements Parcelable {
    public static final Creator<FriendsUser> CREATOR = new Creator<FriendsUser>() {
        @Override
        public FriendsUser createFromParcel(Parcel in) {
            return new FriendsUser(in);
        }

        @Override
        public FriendsUser[] newArray(int size) {
            return new FriendsUser[size];
        }
    };

    public String id;
    public String firstName;
    public String lastName;
    public String avatarUrl;
    public String countryCode;
    public String cityName;
    public String profileUrl;
    public long updatedAt;
    public long createdAt;

    public FriendsUser() {
    }

    public FriendsUser(String id, String avatarUrl, String firstName, String lastName, String countryCode, String cityName, String profileUrl) {
        this.id = id;
        this.avatarUrl = avatarUrl;
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.cityName = cityName;
        this.profileUrl = profileUrl;
    }

    protected FriendsUser(Parcel in) {
        // Java evaluates arguments left to right, so each readString lines up with the write
        // order, including avatarUrl in second place.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        updatedAt = in.readLong();
        createdAt = in.readLong();
    }

    public String getName() {
        // For example, "Ana" with a null last name gives "Ana", and a null first name with "Ruiz"
        // gives " Ruiz", with a leading space.
        return (firstName == null ? "" : firstName) + (lastName == null ? "" : " " + lastName);
    }

    @Override
    public boolean equals(Object o) {
        // A user with a null id equals no user, not even itself.
        return o instanceof FriendsUser && id != null && id.equals(((FriendsUser) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and users with equal ids hash alike.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(avatarUrl);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(countryCode);
        dest.writeString(cityName);
        dest.writeString(profileUrl);
        dest.writeLong(updatedAt);
        dest.writeLong(createdAt);
    }
}
