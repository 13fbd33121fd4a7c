/*
 * Holds tuning values and feature switches as PreferenceObservable fields, each created from a
 * value class, a storage key and a default. The fields mix Long, Integer, Float, Boolean and
 * String values. SettingsHolder declares a static slot of this type for shared access.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class RemoteSettings {
   /**
    * 24 hours in milliseconds is 86,400,000, well under the int limit of about 2.1 billion, so the
    * cast loses nothing. This value is the default for rnaCheckGuardInterval.
    */
   public static final int oneDayMillis = (int)TimeUnit.HOURS.toMillis(24L);
   /**
    * The three background-sync values are Long and default to -1L, while the other interval fields
    * here are Integer. The raw constructor does not check that the class literal matches the type,
    * so pass Long.class and a Long default when adding similar keys.
    */
   public PreferenceObservable<Long> backgroundSyncGuardIntervalDuration = new PreferenceObservable(Long.class, "backgroundSyncGuardIntervalDuration", Long.valueOf(-1L));
   public PreferenceObservable<Long> backgroundSyncUtcOffset = new PreferenceObservable(Long.class, "backgroundSyncUtcOffset", Long.valueOf(-1L));
   public PreferenceObservable<Long> backgroundSyncWindowDuration = new PreferenceObservable(Long.class, "backgroundSyncWindowDuration", Long.valueOf(-1L));
   public PreferenceObservable<Boolean> remoteSettingEnableNewRelic = new PreferenceObservable(Boolean.class, "remoteSettingEnableNewRelic", Boolean.valueOf(true));
   /**
    * Defaults to 86,400,000, while usersMeRequestGuardInterval defaults to 30000 and most other
    * interval fields to two-digit values. The defaults therefore do not share one scale.
    */
   public PreferenceObservable<Integer> rnaCheckGuardInterval = new PreferenceObservable(Integer.class, "rnaCheckGuardInterval", Integer.valueOf(oneDayMillis));
   public PreferenceObservable<Boolean> trainingPlanMobilePurchaseEnabled = new PreferenceObservable(Boolean.class, "trainingPlanMobilePurchaseEnabled", Boolean.valueOf(true));
   public PreferenceObservable<Integer> usersMeRequestGuardInterval = new PreferenceObservable(Integer.class, "usersMeRequestGuardInterval", Integer.valueOf(30000));
   public PreferenceObservable<Integer> gpsMaxPositionAge = new PreferenceObservable(Integer.class, "gpsMaxPositionAge", Integer.valueOf(10));
   public PreferenceObservable<Integer> gpsLostTimeout = new PreferenceObservable(Integer.class, "gpsLostTimeout", Integer.valueOf(30));
   public PreferenceObservable<Integer> maxValidGpsAccuracy = new PreferenceObservable(Integer.class, "maxValidGpsAccuracy", Integer.valueOf(100));
   /**
    * The two Float factors default to 1.3 and 0.015. Defaults need the F suffix so they box to
    * Float and match Float.class.
    */
   public PreferenceObservable<Float> speedFilterForInvalidAcceleration = new PreferenceObservable(Float.class, "speedFilterForInvalidAcceleration", Float.valueOf(1.3F));
   public PreferenceObservable<Integer> maxGeoImageSize = new PreferenceObservable(Integer.class, "maxGeoImageSize", Integer.valueOf(800));
   public PreferenceObservable<Float> maxAverageFilterDistanceFactor = new PreferenceObservable(Float.class, "maxAverageFilterDistanceFactor", Float.valueOf(0.015F));
   public PreferenceObservable<Integer> liveTrackingUpdateInterval = new PreferenceObservable(Integer.class, "liveTrackingUpdateInterval", Integer.valueOf(30));
   public PreferenceObservable<Integer> liveTrackingMaxLocations = new PreferenceObservable(Integer.class, "liveTrackingMaxLocations", Integer.valueOf(15));
   public PreferenceObservable<Boolean> useDradatroElevationService = new PreferenceObservable(Boolean.class, "useDradatroElevationService", Boolean.valueOf(true));
   public PreferenceObservable<Integer> adRequestInterval = new PreferenceObservable(Integer.class, "adRequestInterval", Integer.valueOf(60));
   public PreferenceObservable<Integer> goodGpsAccuracy = new PreferenceObservable(Integer.class, "goodGpsAccuracy", Integer.valueOf(30));
   public PreferenceObservable<Integer> elevationServiceRefreshRate = new PreferenceObservable(Integer.class, "elevationServiceRefreshRate", Integer.valueOf(60));
   public PreferenceObservable<Float> elevationServiceCanyonThreshold = new PreferenceObservable(Float.class, "elevationServiceCanyonThreshold", Float.valueOf(3.0F));
   /**
    * The enter default, 30, is lower than the exit default, 100. goodGpsAccuracy and
    * maxValidGpsAccuracy use the same pair of numbers.
    */
   public PreferenceObservable<Integer> autoPauseAccuracyEnter = new PreferenceObservable(Integer.class, "autoPauseAccuracyEnter", Integer.valueOf(30));
   public PreferenceObservable<Integer> autoPauseAccuracyExit = new PreferenceObservable(Integer.class, "autoPauseAccuracyExit", Integer.valueOf(100));
   public PreferenceObservable<Boolean> autoPauseAllowed = new PreferenceObservable(Boolean.class, "autoPauseAllowed", Boolean.valueOf(true));
   public PreferenceObservable<Boolean> showRateDialog = new PreferenceObservable(Boolean.class, "showRateDialog", Boolean.valueOf(true));
   public PreferenceObservable<Integer> hrmDongleNoiseThreshold = new PreferenceObservable(Integer.class, "hrmDongleNoiseThreshold", Integer.valueOf(10000));
   /**
    * This default alone is computed: DisplayUtils.isKnownDeviceModel() runs once each time a
    * RemoteSettings is constructed.
    */
   public PreferenceObservable<Boolean> goodGpsModuleQuality = new PreferenceObservable(Boolean.class, "goodGpsModuleQuality", Boolean.valueOf(DisplayUtils.isKnownDeviceModel()));
   public PreferenceObservable<Integer> invalidSpeedGuardInterval = new PreferenceObservable(Integer.class, "invalidSpeedGuardInterval", Integer.valueOf(10));
   public PreferenceObservable<Boolean> enableCrossPromoScreen = new PreferenceObservable(Boolean.class, "enableCrossPromoScreen", Boolean.valueOf(true));
   public PreferenceObservable<Integer> upsellingAdFrequencySessionCompleted = new PreferenceObservable(Integer.class, "upsellingAdFrequencySessionCompleted", Integer.valueOf(0));
   public PreferenceObservable<Integer> weatherCacheTimeOut = new PreferenceObservable(Integer.class, "weatherCacheTimeOut", Integer.valueOf(3600));
   /**
    * The flat-zone defaults form a band from -2.0 to 2.0, symmetric around zero.
    */
   public PreferenceObservable<Float> flatZoneBorderHigh = new PreferenceObservable(Float.class, "flatZoneBorderHigh", Float.valueOf(2.0F));
   public PreferenceObservable<Float> flatZoneBorderLow = new PreferenceObservable(Float.class, "flatZoneBorderLow", Float.valueOf(-2.0F));
   public PreferenceObservable<Boolean> loginRequiredForPromoCode = new PreferenceObservable(Boolean.class, "loginRequiredForPromoCode", Boolean.valueOf(true));
   public PreferenceObservable<Boolean> liteToPremiumActive = new PreferenceObservable(Boolean.class, "liteToPremiumActive", Boolean.valueOf(false));
   /**
    * This is the only field here with a null default, so readers must handle null rather than an
    * empty string.
    */
   public PreferenceObservable<String> appTurboPromotionCode = new PreferenceObservable(String.class, "appTurboPromotionCode", (String)null);
}
