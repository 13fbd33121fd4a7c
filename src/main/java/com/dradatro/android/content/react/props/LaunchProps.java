package com.dradatro.android.content.react.props;

import android.os.Bundle;

/**
 * One group of the launch props that a React screen starts with, put under {@link #getKey()}.
 */
public abstract class LaunchProps {
	protected final Bundle bundle = new Bundle();

	public abstract String getKey();

	public Bundle get() {
		return bundle;
	}
}
