/*
 * Launch props group filed under the current user key.
 */
package com.dradatro.android.content.react.props;

public class CurrentUserProps extends LaunchProps {
	@Override
	public String getKey() {
		return PropsKeys.CURRENT_USER;
	}
}
