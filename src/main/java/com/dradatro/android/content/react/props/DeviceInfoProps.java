/*
 * Launch props group filed under the device info key.
 */
package com.dradatro.android.content.react.props;

public class DeviceInfoProps extends LaunchProps {
	@Override
	public String getKey() {
		return PropsKeys.DEVICE_INFO;
	}
}
