/*
 * Static volatile slots for the shared RemoteSettings and AppPreferences, null until assigned.
 */
package app.core;

public abstract class SettingsHolder {
   public static volatile RemoteSettings remoteSettings;
   public static volatile AppPreferences appPreferences;

   protected SettingsHolder() {
   }
}
