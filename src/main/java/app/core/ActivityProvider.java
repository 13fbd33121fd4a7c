/*
 * Declares a single source from which callers obtain an Activity.
 */
package app.core;

import android.app.Activity;

public interface ActivityProvider {
	Activity getActivity();
}
