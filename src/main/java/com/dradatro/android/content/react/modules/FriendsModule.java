/*
 * React Native bridge module that JavaScript reaches under the name getName returns, built with
 * the app context and keeping the friends configuration it is given.
 */
package com.dradatro.android.content.react.modules;

import com.dradatro.android.friends.FriendsConfiguration;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FriendsModule extends ReactContextBaseJavaModule {
	private final FriendsConfiguration friendsConfig;

	public FriendsModule(ReactApplicationContext reactContext, FriendsConfiguration friendsConfig) {
		super(reactContext);
		this.friendsConfig = friendsConfig;
	}

	@Override
	public String getName() {
		return "FriendsModule";
	}
}
