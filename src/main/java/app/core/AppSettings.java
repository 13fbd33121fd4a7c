/*
 * Lazily created process-wide holder for three persisted observable preferences: the last seen
 * "what's new" version name, a smart lock incompatibility flag and a first-view-after-login flag.
 */
package app.core;

public class AppSettings {

  /**
   * Volatile so that threads passing the unsynchronized first check in getInstance see a fully
   * constructed instance.
   */
  private static volatile AppSettings instance;

  public PreferenceObservable<String> lastSeenWhatsNewVersionName = new PreferenceObservable<>( String.class, "LastSeenWhatsNewVersionName", (String) null );
  public PreferenceObservable<Boolean> isSmartLockIncompatibleAndDisabled = new PreferenceObservable<>( Boolean.class, "isSmartLockIncompatibleAndDisabled", false );
  public PreferenceObservable<Boolean> isFirstViewAfterLogin = new PreferenceObservable<>(Boolean.class, "IsFirstViewAfterLogin", false);

  public static AppSettings getInstance() {

    if( instance == null ) {
      synchronized( AppSettings.class ) {
        if( instance == null ) {
          instance = new AppSettings();
        }
      }
    }

    return instance;

  }

}
