/*
 * Launch props group filed under the app info key.
 */
package com.dradatro.android.content.react.props;

public class AppInfoProps extends LaunchProps {
	@Override
	public String getKey() {
		return PropsKeys.APP_INFO;
	}
}
