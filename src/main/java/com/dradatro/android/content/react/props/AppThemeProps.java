/*
 * Launch props group filed under the app theme key.
 */
package com.dradatro.android.content.react.props;

public class AppThemeProps extends LaunchProps {
	@Override
	public String getKey() {
		return PropsKeys.APP_THEME;
	}
}
