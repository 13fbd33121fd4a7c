/*
 * Collects a React screen's top-level props through chained setters on the inherited bundle.
 */
package com.dradatro.android.content.react.props;

public class ScreenProps extends LaunchProps {

	@Override
	public String getKey() {
		return null;
	}

	public ScreenProps appConfig(AppConfigProps appConfigProps) {
		bundle.putBundle(appConfigProps.getKey(), appConfigProps.get());
		return this;
	}

	public ScreenProps appName(String appName) {
		if (appName != null) {
			bundle.putString(PropsKeys.APP_NAME, appName);
		}
		return this;
	}

	public ScreenProps screenName(String screenName) {
		if (screenName != null) {
			bundle.putString(PropsKeys.SCREEN_NAME, screenName);
		}
		return this;
	}

	public ScreenProps mode(String mode) {
		// Unlike the other setters, this writes even a null mode, under a literal key that is
		// absent from PropsKeys.
		bundle.putString("mode", mode);
		return this;
	}

	public ScreenProps needsToolbar(Boolean needsToolbar) {
		if (needsToolbar != null) {
			// Unboxes only after the null check, so a null flag leaves the key absent instead of
			// throwing.
			bundle.putBoolean(PropsKeys.NEEDS_TOOLBAR, needsToolbar);
		}
		return this;
	}
}
