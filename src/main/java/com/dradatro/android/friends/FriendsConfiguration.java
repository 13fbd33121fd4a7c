package com.dradatro.android.friends;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the friends screens and their sync are set up: the sync's page size, a user to highlight,
 * where the screens were opened from, and whether showing them syncs first.
 */
public class FriendsConfiguration implements Parcelable {
    public static final Creator<FriendsConfiguration> CREATOR = new Creator<FriendsConfiguration>() {
        @Override
        public FriendsConfiguration createFromParcel(Parcel in) {
            FriendsConfiguration configuration = new FriendsConfiguration();
            configuration.syncPageSize = in.readInt();
            configuration.userIdToHighlight = in.readString();
            configuration.source = in.readString();
            configuration.syncFriendsWhenShown = in.readInt() == 1;
            return configuration;
        }

        @Override
        public FriendsConfiguration[] newArray(int size) {
            return new FriendsConfiguration[size];
        }
    };

    public int syncPageSize;
    public String userIdToHighlight;
    public String source;
    public boolean syncFriendsWhenShown;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(syncPageSize);
        dest.writeString(userIdToHighlight);
        dest.writeString(source);
        dest.writeInt(syncFriendsWhenShown ? 1 : 0);
    }
}
