package com.dradatro.android.friends.model.events;

/**
 * A friends sync has ended: whether it worked, and how many friends and open requests are stored.
 */
public class FriendsLoadedEvent {
    public int friendsCount;
    public int openRequestsCount;
    public boolean success;
}
