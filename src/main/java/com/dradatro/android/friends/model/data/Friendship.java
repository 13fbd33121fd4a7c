/*
 * Parcelable friendship record whose status is kept as an int code. setStatus maps the backend's
 * status word onto that code, and the int is what gets parcelled. writeToParcel and the Parcel
 * constructor share one order: id, status, userId, friendId, initiator as 1 or 0, updatedAt,
 * createdAt.
 */
package com.dradatro.android.friends.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The friendship of the signed-in user (userId) with another one (friendId). Its status is 2
 * accepted, 4 pending, 8 declined, 16 deleted, 0 unknown.
 */
public class Friendship implements Parcelable {
    public static final Creator<Friendship> CREATOR = new Creator<Friendship>() {
        @Override
        public Friendship createFromParcel(Parcel in) {
            return new Friendship(in);
        }

        @Override
        public Friendship[] newArray(int size) {
            return new Friendship[size];
        }
    };

    public String id;
    public String userId;
    public String friendId;
    public int status;
    public boolean initiator;
    public long updatedAt;
    public long createdAt;

    public Friendship() {
    }

    public Friendship(String id, int status, String userId, String friendId, boolean initiator) {
        this.id = id;
        this.status = status;
        this.userId = userId;
        this.friendId = friendId;
        this.initiator = initiator;
    }

    protected Friendship(Parcel in) {
        // Arguments are read left to right to match the write order, and initiator becomes true
        // only when the int is 1.
        this(in.readString(), in.readInt(), in.readString(), in.readString(), in.readInt() == 1);
        updatedAt = in.readLong();
        createdAt = in.readLong();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /** The status as the backend names it. */
    public void setStatus(String status) {
        // Matching is exact and case-sensitive, so "Accepted" falls through to 0.
        if ("accepted".equals(status)) {
            this.status = 2;
        } else if ("pending".equals(status)) {
            this.status = 4;
        } else if ("declined".equals(status)) {
            this.status = 8;
        } else if ("deleted".equals(status)) {
            this.status = 16;
        } else {
            // Any other word, null included, gives the unknown code.
            this.status = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(userId);
        dest.writeString(friendId);
        // A boolean goes into the parcel as an int, and the reader treats only 1 as true.
        dest.writeInt(initiator ? 1 : 0);
        dest.writeLong(updatedAt);
        dest.writeLong(createdAt);
    }
}
