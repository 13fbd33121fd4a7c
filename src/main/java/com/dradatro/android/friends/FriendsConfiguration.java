package com.dradatro.android.friends;

/**
 * How the friends screens are set up (handed to the React friends module).
 */
public class FriendsConfiguration {
}
