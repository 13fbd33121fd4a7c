/*
 * Holds one shared static instance with a content observer, its context and a listener list, which
 * SsoSession.clearAll unregisters and drops.
 */
package app.core;

import android.content.Context;
import android.database.ContentObserver;

import java.util.List;

public final class SettingsObserverRegistry {

	public volatile static SettingsObserverRegistry instance;
	public ContentObserver contentObserver;
	public Context context;
	public List<DeviceContract.DeviceRow> listeners;

}
