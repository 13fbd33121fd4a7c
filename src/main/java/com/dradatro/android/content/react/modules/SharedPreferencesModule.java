/*
 * React Native bridge module registered under the name getName returns, built only from the app
 * context.
 */
package com.dradatro.android.content.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class SharedPreferencesModule extends ReactContextBaseJavaModule {

	public SharedPreferencesModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return "SharedPreferencesModule";
	}
}
