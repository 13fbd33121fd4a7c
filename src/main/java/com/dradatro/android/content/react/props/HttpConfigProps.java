/*
 * Launch props group filed under the HTTP config key.
 */
package com.dradatro.android.content.react.props;

public class HttpConfigProps extends LaunchProps {
	@Override
	public String getKey() {
		return PropsKeys.HTTP_CONFIG;
	}
}
