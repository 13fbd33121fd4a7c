package at.dradatro.server.comm.resources.data.settings;

/**
 * general settings to use in the client app
 */
public class AppSettings {

	/**
	 * Weather forecast cache timeout in seconds, so 3600 keeps a forecast for one hour. Used by
	 * the default constructor.
	 */
	public final static int DEFAULT_WEATHER_CACHE_TIMEOUT = 3600;
	/**
	 * Default for maxGeoImageSize, used by the default constructor.
	 */
	public final static int DEFAULT_MAX_GEO_IMAGE_SIZE = 800;

	/**
	 * maximum age of a gps position to take into consideration
	 */
	private int maxGpsPositionAge;

	/**
	 * if the last update was longer ago than this, gps is lost
	 */
	private int gpsLostTimeout;

	/**
	 * radius of accuracy to filter invalid gps positions [m]
	 */
	private int maxValidGpsAccuracy;

	/**
	 * radius of accuracy to filter invalid gps altitude positions [m]
	 */
	private int maxValidGpsVerticalAccuracy;

	/**
	 * speed of invalid point above will be displayed as this value
	 */
	private float speedFilterForInvalidAcceleration;

	/**
	 * the maximum size for geo image compression
	 */
	private int maxGeoImageSize;

	/**
	 * factor of last distance travelled to dismiss position updates in gps
	 * location calculation
	 */
	private float maxAverageFilterDistanceFactor;

	/**
	 * configurable settings for live tracking
	 */
	private AppLiveTrackingSettings liveTracking;

	/**
	 * decides if the dradatro elevation processor will be used
	 */
	private Boolean useDradatroElevationService;

	/**
	 * delay between two ad requests
	 */
	private Integer adRequestInterval;

	/**
	 * minimum accuracy for good gps model [m]
	 */
	private Integer goodGpsAccuracy;

	/**
	 * the time between the requests to the elevation service during a session
	 */
	private Integer elevationServiceRefreshRate;

	/**
	 * if true the mobile training plan purchases are enabled
	 */
	private Boolean trainingPlanMobilePurchaseEnabled;

	/**
	 * the active average height difference per 100m horizontal distance at
	 * which the canyon mode switches on and off.
	 */
	private Float elevationServiceCanyonThreshold;

	/**
	 * noise threshold of the heart rate monitor dongle
	 */
	private Integer hrmDongleNoiseThreshold;

	/**
	 * determines whether the rate session dialog is shown or not
	 */
	private Boolean showRateDialog;

	/**
	 * the interval in which invalid speed values are guarded
	 */
	private Integer invalidSpeedGuardInterval;

	/**
	 * determine if cross promo screen is enabled or not
	 */
	private Boolean enableCrossPromoScreen;

	/**
	 * when an upselling ad is shown
	 */
	private Integer upsellingAdFrequencySessionCompleted;

	/**
	 * settings about the auto pause feature
	 */
	private AutoPauseSettings autoPause;

	/**
	 * gps quality flag (good/bad)
	 */
	private Boolean goodGpsModuleQuality;

	/**
	 * forecast caching timeout in seconds
	 */
	private Integer weatherCacheTimeout;

	/**
	 * the upper border of the flat gradient zone
	 */
	private Float flatGradientZoneBorderHigh;

	/**
	 * the lower border of the flat gradient zone
	 */
	private Float flatGradientZoneBorderLow;
	
	/**
	 * The default constructor sets this to true.
	 */
	private Boolean loginRequiredForPromoCode;
	
	/**
	 * The default is 30000, which is 30 seconds.
	 */
	private Integer usersMeRequestGuardInterval; //in millis
	
	/**
	 * The default constructor sets this to false.
	 */
	private Boolean liteToPremiumActive;
	
	/**
	 * The default constructor sets this to null, so the getter can return null.
	 */
	private String appTurboPromotionCode;
	
	/**
	 * The default constructor sets this to null, so callers unboxing the getter result must handle
	 * null.
	 */
	private Integer rnaCheckGuardInterval;
	
	/**
	 * The default constructor passes -1 for all three values.
	 */
	private BackgroundSync backgroundSync;
	
	/**
	 * The default constructor enables this and enableHockeyCrashReporting.
	 */
	private Boolean enableNewRelic;
	
	private Boolean enableHockeyCrashReporting;

	
	/**
	 * Builds the default configuration by delegating every value to the full constructor, so a
	 * default changes only here or in the constants.
	 */
	public AppSettings() {

		// The values map in parameter order: 10 max position age, 30 lost timeout, 163 horizontal
		// and 160 vertical accuracy, 1.3 speed filter, 60 ad interval, 50 good accuracy, 60
		// elevation refresh, 5 canyon threshold, then training plan and rate dialog flags, 10000
		// noise threshold, 10 speed guard interval.
		this(10, 30, 163, 160, 1.3f, DEFAULT_MAX_GEO_IMAGE_SIZE, 0.015f, new AppLiveTrackingSettings(30, 15), true, 60, 50, 60, 5f, true, true, 10000, 10, true, 0, new AutoPauseSettings(
				40, 40, true), true, DEFAULT_WEATHER_CACHE_TIMEOUT, 2.0f, -2.0f, true, 30000, false, null, null, new BackgroundSync(-1l, -1l, -1l), true, true);
	}

	/**
	 * Parameter order differs from field order: elevationServiceCanyonThreshold comes before
	 * trainingPlanMobilePurchaseEnabled, and showRateDialog before hrmDongleNoiseThreshold.
	 * Swapping two arguments of the same type still compiles, so positional callers must follow
	 * this list.
	 */
	public AppSettings(int maxGpsPositionAge, int gpsLostTimeout, int maxValidGpsAccuracy, int maxValidGpsVerticalAccuracy,
			float speedFilterForInvalidAcceleration, int maxGeoImageSize, float maxAverageFilterDistanceFactor, AppLiveTrackingSettings liveTracking, Boolean useDradatroElevationService,
			Integer adRequestInterval, Integer goodGpsAccuracy, Integer elevationServiceRefreshRate, Float elevationServiceCanyonThreshold, Boolean trainingPlanMobilePurchaseEnabled,
			Boolean showRateDialog, Integer hrmDongleNoiseThreshold, Integer invalidSpeedGuardInterval, Boolean enableCrossPromoScreen,
			Integer upsellingAdFrequencySessionCompleted, AutoPauseSettings autoPause, Boolean goodGpsModuleQuality, Integer weatherCacheTimeout,
			Float flatGradientZoneBorderHigh, Float flatGradientZoneBorderLow, Boolean loginRequiredForPromoCode, Integer usersMeRequestGuardInterval, Boolean liteToPremiumActive, String appTurboPromotionCode, Integer rnaCheckGuardInterval, BackgroundSync backgroundSync, Boolean enableNewRelic, Boolean enableHockeyCrashReporting) {
		// Every value is stored exactly as given, with no range check and with nulls kept. The
		// three nested settings objects are stored by reference, so the caller and this instance
		// share them.
		this.maxGpsPositionAge = maxGpsPositionAge;
		this.maxValidGpsVerticalAccuracy = maxValidGpsVerticalAccuracy;
		this.gpsLostTimeout = gpsLostTimeout;
		this.maxValidGpsAccuracy = maxValidGpsAccuracy;
		this.speedFilterForInvalidAcceleration = speedFilterForInvalidAcceleration;
		this.maxGeoImageSize = maxGeoImageSize;
		this.maxAverageFilterDistanceFactor = maxAverageFilterDistanceFactor;
		this.liveTracking = liveTracking;
		this.useDradatroElevationService = useDradatroElevationService;
		this.adRequestInterval = adRequestInterval;
		this.goodGpsAccuracy = goodGpsAccuracy;
		this.elevationServiceRefreshRate = elevationServiceRefreshRate;
		this.elevationServiceCanyonThreshold = elevationServiceCanyonThreshold;
		this.trainingPlanMobilePurchaseEnabled = trainingPlanMobilePurchaseEnabled;
		this.showRateDialog = showRateDialog;
		this.hrmDongleNoiseThreshold = hrmDongleNoiseThreshold;
		this.invalidSpeedGuardInterval = invalidSpeedGuardInterval;
		this.enableCrossPromoScreen = enableCrossPromoScreen;
		this.upsellingAdFrequencySessionCompleted = upsellingAdFrequencySessionCompleted;
		this.autoPause = autoPause;
		this.goodGpsModuleQuality = goodGpsModuleQuality;
		this.weatherCacheTimeout = weatherCacheTimeout;
		this.flatGradientZoneBorderHigh = flatGradientZoneBorderHigh;
		this.flatGradientZoneBorderLow = flatGradientZoneBorderLow;
		this.loginRequiredForPromoCode = loginRequiredForPromoCode;
		this.usersMeRequestGuardInterval = usersMeRequestGuardInterval;
		this.liteToPremiumActive = liteToPremiumActive;
		this.appTurboPromotionCode = appTurboPromotionCode;
		this.rnaCheckGuardInterval = rnaCheckGuardInterval;
		this.backgroundSync = backgroundSync;
		this.enableNewRelic = enableNewRelic;
		this.enableHockeyCrashReporting = enableHockeyCrashReporting;
	}

	public Integer getAdRequestInterval() {
		return adRequestInterval;
	}

	public String getAppTurboPromotionCode() {
		return appTurboPromotionCode;
	}

	/**
	 * Returns the shared instance. Changes made through it are visible in this object. The default
	 * is 40, 40 and true.
	 */
	public AutoPauseSettings getAutoPause() {
		return autoPause;
	}

	public BackgroundSync getBackgroundSync() {
		return backgroundSync;
	}

	public Float getElevationServiceCanyonThreshold() {
		return elevationServiceCanyonThreshold;
	}

	public Integer getElevationServiceRefreshRate() {
		return elevationServiceRefreshRate;
	}

	/**
	 * if true the cross promotion screen is enabled
	 */
	public Boolean getEnableCrossPromoScreen() {
		return enableCrossPromoScreen;
	}

	public Boolean getEnableHockeyCrashReporting() {
		return enableHockeyCrashReporting;
	}

	public Boolean getEnableNewRelic() {
		return enableNewRelic;
	}

	/**
	 * The default zone spans -2.0 to 2.0, symmetric around zero. Neither the constructors nor the
	 * setters compare the two borders.
	 */
	public Float getFlatGradientZoneBorderHigh() {
		return flatGradientZoneBorderHigh;
	}

	public Float getFlatGradientZoneBorderLow() {
		return flatGradientZoneBorderLow;
	}

	public Integer getGoodGpsAccuracy() {
		return goodGpsAccuracy;
	}

	/**
	 * the good gps module quality flag
	 */
	public Boolean getGoodGpsModuleQuality() {
		return goodGpsModuleQuality;
	}

	/**
	 * Primitive fields such as this one cannot be null. The boxed getters can return null whenever
	 * a caller stored null.
	 */
	public int getGpsLostTimeout() {
		return gpsLostTimeout;
	}

	public Integer getHrmDongleNoiseThreshold() {
		return hrmDongleNoiseThreshold;
	}

	public Integer getInvalidSpeedGuardInterval() {
		return invalidSpeedGuardInterval;
	}

	public Boolean getLiteToPremiumActive() {
		return liteToPremiumActive;
	}

	/**
	 * Returns the shared instance. The default constructor creates it with 30 and 15.
	 */
	public AppLiveTrackingSettings getLiveTracking() {
		return liveTracking;
	}

	public Boolean getLoginRequiredForPromoCode() {
		return loginRequiredForPromoCode;
	}

	/**
	 * The default is 0.015.
	 */
	public float getMaxAverageFilterDistanceFactor() {
		return maxAverageFilterDistanceFactor;
	}

	/**
	 * The default is DEFAULT_MAX_GEO_IMAGE_SIZE, 800.
	 */
	public int getMaxGeoImageSize() {
		return maxGeoImageSize;
	}

	public int getMaxGpsPositionAge() {
		return maxGpsPositionAge;
	}

	public int getMaxValidGpsAccuracy() {
		return maxValidGpsAccuracy;
	}

	public int getMaxValidGpsVerticalAccuracy() {
		return maxValidGpsVerticalAccuracy;
	}

	public Integer getRnaCheckGuardInterval() {
		return rnaCheckGuardInterval;
	}

	/**
	 * this flag is used to determine if we show a rate session dialog or not
	 */
	public Boolean getShowRateDialog() {
		return showRateDialog;
	}

	public float getSpeedFilterForInvalidAcceleration() {
		return speedFilterForInvalidAcceleration;
	}

	public Boolean getTrainingPlanMobilePurchaseEnabled() {
		return trainingPlanMobilePurchaseEnabled;
	}

	/**
	 * The default is 0.
	 */
	public Integer getUpsellingAdFrequencySessionCompleted() {
		return upsellingAdFrequencySessionCompleted;
	}

	public Integer getUsersMeRequestGuardInterval() {
		return usersMeRequestGuardInterval;
	}

	/**
	 * Seconds, as documented on the field. A setter call with null leaves no fallback to
	 * DEFAULT_WEATHER_CACHE_TIMEOUT.
	 */
	public Integer getWeatherCacheTimeout() {
		return weatherCacheTimeout;
	}

	public Boolean isUseDradatroElevationService() {
		return useDradatroElevationService;
	}

	public void setAdRequestInterval(Integer adRequestInterval) {
		this.adRequestInterval = adRequestInterval;
	}

	public void setAppTurboPromotionCode(String appTurboPromotionCode) {
		this.appTurboPromotionCode = appTurboPromotionCode;
	}

	public void setAutoPause(AutoPauseSettings autoPause) {
		this.autoPause = autoPause;
	}

	public void setBackgroundSync(BackgroundSync backgroundSync) {
		this.backgroundSync = backgroundSync;
	}

	public void setElevationServiceCanyonThreshold(Float elevationServiceCanyonThreshold) {
		this.elevationServiceCanyonThreshold = elevationServiceCanyonThreshold;
	}

	public void setElevationServiceRefreshRate(Integer elevationServiceRefreshRate) {
		this.elevationServiceRefreshRate = elevationServiceRefreshRate;
	}

	public void setEnableCrossPromoScreen(Boolean enableCrossPromoScreen) {
		this.enableCrossPromoScreen = enableCrossPromoScreen;
	}

	public void setEnableHockeyCrashReporting(Boolean enableHockeyCrashReporting) {
		this.enableHockeyCrashReporting = enableHockeyCrashReporting;
	}

	public void setEnableNewRelic(Boolean enableNewRelic) {
		this.enableNewRelic = enableNewRelic;
	}

	public void setFlatGradientZoneBorderHigh(Float flatGradientZoneBorderHigh) {
		this.flatGradientZoneBorderHigh = flatGradientZoneBorderHigh;
	}

	public void setFlatGradientZoneBorderLow(Float flatGradientZoneBorderLow) {
		this.flatGradientZoneBorderLow = flatGradientZoneBorderLow;
	}

	public void setGoodGpsAccuracy(Integer goodGpsAccuracy) {
		this.goodGpsAccuracy = goodGpsAccuracy;
	}

	public void setGoodGpsModuleQuality(Boolean goodGpsModuleQuality) {
		this.goodGpsModuleQuality = goodGpsModuleQuality;
	}

	public void setGpsLostTimeout(int gpsLostTimeout) {
		this.gpsLostTimeout = gpsLostTimeout;
	}

	public void setHrmDongleNoiseThreshold(Integer hrmDongleNoiseThreshold) {
		this.hrmDongleNoiseThreshold = hrmDongleNoiseThreshold;
	}

	public void setInvalidSpeedGuardInterval(Integer invalidSpeedGuardInterval) {
		this.invalidSpeedGuardInterval = invalidSpeedGuardInterval;
	}

	public void setLiteToPremiumActive(Boolean liteToPremiumActive) {
		this.liteToPremiumActive = liteToPremiumActive;
	}

	public void setLiveTracking(AppLiveTrackingSettings liveTracking) {
		this.liveTracking = liveTracking;
	}

	public void setLoginRequiredForPromoCode(Boolean loginRequiredForPromoCode) {
		this.loginRequiredForPromoCode = loginRequiredForPromoCode;
	}

	public void setMaxAverageFilterDistanceFactor(float maxAverageFilterDistanceFactor) {
		this.maxAverageFilterDistanceFactor = maxAverageFilterDistanceFactor;
	}

	public void setMaxGeoImageSize(int maxGeoImageSize) {
		this.maxGeoImageSize = maxGeoImageSize;
	}

	public void setMaxGpsPositionAge(int maxGpsPositionAge) {
		this.maxGpsPositionAge = maxGpsPositionAge;
	}

	public void setMaxValidGpsAccuracy(int maxValidGpsAccuracy) {
		this.maxValidGpsAccuracy = maxValidGpsAccuracy;
	}

	public void setMaxValidGpsVerticalAccuracy(int maxValidGpsVerticalAccuracy) {
		this.maxValidGpsVerticalAccuracy = maxValidGpsVerticalAccuracy;
	}

	public void setRnaCheckGuardInterval(Integer rnaCheckGuardInterval) {
		this.rnaCheckGuardInterval = rnaCheckGuardInterval;
	}

	public void setShowRateDialog(Boolean showRateDialog) {
		this.showRateDialog = showRateDialog;
	}

	public void setSpeedFilterForInvalidAcceleration(float speedFilterForInvalidAcceleration) {
		this.speedFilterForInvalidAcceleration = speedFilterForInvalidAcceleration;
	}

	public void setTrainingPlanMobilePurchaseEnabled(Boolean trainingPlanMobilePurchaseEnabled) {
		this.trainingPlanMobilePurchaseEnabled = trainingPlanMobilePurchaseEnabled;
	}

	public void setUpsellingAdFrequencySessionCompleted(Integer upsellingAdFrequencySessionCompleted) {
		this.upsellingAdFrequencySessionCompleted = upsellingAdFrequencySessionCompleted;
	}

	public void setUseDradatroElevationService(Boolean useDradatroElevationService) {
		this.useDradatroElevationService = useDradatroElevationService;
	}

	public void setUsersMeRequestGuardInterval(Integer usersMeRequestGuardInterval) {
		this.usersMeRequestGuardInterval = usersMeRequestGuardInterval;
	}

	public void setWeatherCacheTimeout(Integer weatherCacheTimeout) {
		this.weatherCacheTimeout = weatherCacheTimeout;
	}
}
