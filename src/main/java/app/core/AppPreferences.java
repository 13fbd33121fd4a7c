/*
 * Groups persisted app settings as PreferenceObservable fields, each built from a value class, a
 * storage key and a default. The class holds no logic: all reading, writing and observing goes
 * through the observables. SettingsHolder declares a static slot of this type for shared access.
 * Most fields are public and reassignable; alwaysOpenSharingView and showFriendsPermissionRequest
 * are final.
 */
package app.core;

public final class AppPreferences {
   /**
    * These constructors are raw, so the compiler does not tie the class literal or the default to
    * the declared type argument. Keep them matching by hand, for example Long.class with a Long
    * default for a PreferenceObservable<Long>.
    */
   public PreferenceObservable<Long> appRatingTimestamp = new PreferenceObservable(Long.class, "AppRatingTimestamp", Long.valueOf(0L));
   public PreferenceObservable<Boolean> appRatingEnabled = new PreferenceObservable(Boolean.class, "AppRatingEnabled", Boolean.valueOf(true));
   public PreferenceObservable<Long> appRatingLastDisplayTime = new PreferenceObservable(Long.class, "AppRatingLastDisplayTime", Long.valueOf(0L));
   public PreferenceObservable<Integer> appRatingRatedVersion = new PreferenceObservable(Integer.class, "AppRatingRatedVersion", Integer.valueOf(0));
   public PreferenceObservable<Boolean> loginTracked = new PreferenceObservable(Boolean.class, "LoginTracked", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> autoShareFacebook = new PreferenceObservable(Boolean.class, "AutoShareFacebook", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> isUpgrade = new PreferenceObservable(Boolean.class, "IsUpgrade", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> autoShareTwitter = new PreferenceObservable(Boolean.class, "AutoShareTwitter", Boolean.valueOf(false));
   /**
    * Defaults to -1L rather than 0. playlistName and playlistArtworkUri default to empty strings,
    * so all three can be read without a null check even when nothing has been stored.
    */
   public PreferenceObservable<Long> playlistId = new PreferenceObservable(Long.class, "PlaylistId", Long.valueOf(-1L));
   public PreferenceObservable<String> playlistName = new PreferenceObservable(String.class, "PlaylistName", "");
   public PreferenceObservable<String> playlistArtworkUri = new PreferenceObservable(String.class, "PlaylistArtworkUri", "");
   /**
    * Key casing follows no single scheme: this key starts lower-case while most earlier keys start
    * upper-case. Copy the exact string when the same value must be read elsewhere.
    */
   public PreferenceObservable<Boolean> useDradatroMusic = new PreferenceObservable(Boolean.class, "useDradatroMusic", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> isAppInForeground = new PreferenceObservable(Boolean.class, "isAppInForeground", Boolean.valueOf(false));
   public final PreferenceObservable<Boolean> alwaysOpenSharingView = new PreferenceObservable(Boolean.class, "alwaysOpenSharingView", Boolean.valueOf(true));
   public final PreferenceObservable<Boolean> showFriendsPermissionRequest = new PreferenceObservable(Boolean.class, "showFriendsPermissionRequest", Boolean.valueOf(true));
   public PreferenceObservable<Integer> appStartCount = new PreferenceObservable(Integer.class, "appStartCount", Integer.valueOf(0));
   public PreferenceObservable<Boolean> hasSeenWelcomeTour = new PreferenceObservable(Boolean.class, "HasSeenWelcomeTour", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> forceFbLogin = new PreferenceObservable(Boolean.class, "ForceFbLogin", Boolean.valueOf(false));
   /**
    * Like the other Long timestamp fields here, this defaults to 0L, so an unset key and a stored
    * 0 read the same.
    */
   public PreferenceObservable<Long> firstAppStart = new PreferenceObservable(Long.class, "firstAppStart", Long.valueOf(0L));
   public PreferenceObservable<Boolean> voiceFeedbackInitialDownload = new PreferenceObservable(Boolean.class, "VoiceFeedbackInitialDownload", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> voiceFeedbackUpdateAvailable = new PreferenceObservable(Boolean.class, "VoiceFeedbackUpdateAvailable", Boolean.valueOf(false));
   public PreferenceObservable<Integer> lastInstalledVersion = new PreferenceObservable(Integer.class, "LastInstalledVersion", Integer.valueOf(0));
   public PreferenceObservable<Boolean> initialOnlineHistorySync = new PreferenceObservable(Boolean.class, "InitialOnlineHistorySync", Boolean.valueOf(false));
   public PreferenceObservable<Boolean> showGoldUserDialog = new PreferenceObservable(Boolean.class, "showGoldUserDialog", Boolean.valueOf(true));
   public PreferenceObservable<String> promoCode = new PreferenceObservable(String.class, "promoCode", "");
   /**
    * webserviceUrl, hubsUrl and webPortalUrl default to the empty string, so a read before any
    * value is stored yields "" rather than a usable URL. s3Url is the only URL field here with a
    * non-empty default.
    */
   public PreferenceObservable<String> webserviceUrl = new PreferenceObservable(String.class, "webserviceUrl", "");
   public PreferenceObservable<String> hubsUrl = new PreferenceObservable(String.class, "hubsUrl", "");
   public PreferenceObservable<String> webPortalUrl = new PreferenceObservable(String.class, "webPortalUrl", "");
   /** Where the video packs are downloaded from: an S3 endpoint. */
   public PreferenceObservable<String> s3Url = new PreferenceObservable(String.class, "s3Url", "https://s3.amazonaws.com");
   /** Where Docomo's sign-in service answers; empty until the build that ships Docomo's client sets it. */
   public PreferenceObservable<String> docomoAuthUrl = new PreferenceObservable(String.class, "docomoAuthUrl", "");
   public PreferenceObservable<Integer> feelGoodVersionCode = new PreferenceObservable(Integer.class, "feelGoodVersionCode", Integer.valueOf(0));
   public PreferenceObservable<Long> keyPremiumDiscountSeenOn = new PreferenceObservable(Long.class, "keyPremiumDiscountSeenOn", Long.valueOf(0L));
   public PreferenceObservable<Long> keyPremiumTrialSeenOn = new PreferenceObservable(Long.class, "keyPremiumTrialSeenOn", Long.valueOf(0L));
   /**
    * This is the only key here in upper snake case; the field name is a camel-case rendering of
    * it.
    */
   public PreferenceObservable<Boolean> keyPwLastUserSwitchFirstTimeReported = new PreferenceObservable(Boolean.class, "KEY_PW_LAST_USER_SWITCH_FIRST_TIME_REPORTED", Boolean.valueOf(false));
   /**
    * These last two default to null, unlike the other String fields, so readers must handle a null
    * value.
    */
   public PreferenceObservable<String> previousAppVersionName = new PreferenceObservable(String.class, "previousAppVersionName", (String)null);
   public PreferenceObservable<String> deferredDeepLink = new PreferenceObservable(String.class, "deferredDeepLink", (String)null);
}
