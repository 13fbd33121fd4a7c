/*
 * List row wrapping one Friend and a selection flag. It equals any FriendItem that holds an equal
 * Friend, whatever the flag.
 */
package app.core;

import com.dradatro.android.friends.model.data.Friend;

public final class FriendItem implements ListItem2, Selectable {
    public Friend friend;
    /**
     * Read through isSelected, and showSuggestions scrolls to the first row where it is true.
     */
    public boolean selected;

    public FriendItem(Friend friend2) {
        this.friend = friend2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FriendItem) {
            return this.friend.equals(((FriendItem) obj).friend);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.friend == null ? 0 : this.friend.hashCode();
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }
}
