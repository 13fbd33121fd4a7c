/*
 * Carries one location update for a session: totals for distance, duration, pause, elevation,
 * speed and calories, heart rate values, and GPS and heart rate traces as strings. Most fields are
 * protected, so subclasses and classes in the same package can read and write them directly, while
 * avgHeartRate, maxHeartRate and forceCustomCheering are private and reachable only through
 * accessors. The two length helpers feed toString, which logs trace sizes instead of trace
 * content.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class LocationUpdateRequest {

	private Integer	avgHeartRate;
	protected Integer calories;
	protected Integer distance;
	protected Integer duration;
	protected Integer elevationGain;
	protected Integer elevationLoss;
	/**
	 * Boxed Boolean, so null is a third state alongside true and false.
	 */
	private Boolean forceCustomCheering;
	protected String gpsTrace;
	protected String heartRateTrace;
	private Integer	maxHeartRate;
	protected Float	maxSpeed;
	protected Integer pause;
	protected Integer sessionId;
	protected Long time;

	public Integer getAvgHeartRate() {
		return avgHeartRate;
	}

	public Integer getCalories() {
		return calories;
	}

	public Integer getDistance() {
		return distance;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getElevationGain() {
		return elevationGain;
	}

	public Integer getElevationLoss() {
		return elevationLoss;
	}

	public Boolean getForceCustomCheering() {
		return forceCustomCheering;
	}

	public String getGpsTrace() {
		return gpsTrace;
	}

	/**
	 * Returns 0 for a null trace, so callers can log or compare sizes without a null check; an
	 * empty string also gives 0.
	 */
	public int getGpsTraceStringLength() {
		if (gpsTrace == null) {
			return 0;
		}
		return gpsTrace.length();
	}

	public String getHeartRateTrace() {
		return heartRateTrace;
	}

	/**
	 * Follows the same rule as the GPS length, so null and empty both give 0.
	 */
	public int getHeartRateTraceStringLength() {
		if (heartRateTrace == null) {
			return 0;
		}
		return heartRateTrace.length();
	}

	public Integer getMaxHeartRate() {
		return maxHeartRate;
	}

	public Float getMaxSpeed() {
		return maxSpeed;
	}

	public Integer getPause() {
		return pause;
	}

	public Integer getSessionId() {
		return sessionId;
	}

	public Long getTime() {
		return time;
	}

	public void setAvgHeartRate(final Integer avgHeartRate) {
		this.avgHeartRate = avgHeartRate;
	}

	public void setCalories(final Integer calories) {
		this.calories = calories;
	}

	public void setDistance(final Integer distance) {
		this.distance = distance;
	}

	public void setDuration(final Integer duration) {
		this.duration = duration;
	}

	public void setElevationGain(final Integer elevationGain) {
		this.elevationGain = elevationGain;
	}

	public void setElevationLoss(final Integer elevationLoss) {
		this.elevationLoss = elevationLoss;
	}

	public void setForceCustomCheering(final Boolean forceCustomCheering) {
		this.forceCustomCheering = forceCustomCheering;
	}

	public void setGpsTrace(final String gpsTrace) {
		this.gpsTrace = gpsTrace;
	}

	public void setHeartRateTrace(final String heartRateTrace) {
		this.heartRateTrace = heartRateTrace;
	}

	public void setMaxHeartRate(final Integer maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}

	public void setMaxSpeed(final Float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setPause(final Integer pause) {
		this.pause = pause;
	}

	public void setSessionId(final Integer sessionId) {
		this.sessionId = sessionId;
	}

	public void setTime(final Long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Labels distance in m, duration and pause in ms, speed in m/s and calories in kcal.
		// Elevation appears as gain/loss and heart rate as avg/max, for example 120/80, and boxed
		// nulls print as null.
		return "LocationUpdateRequest for session #" + sessionId
				+ ": " + time
				+ ", " + distance + " m, " + duration
				+ " ms (" + pause + " ms pause)"
				+ ", " + elevationGain + "/" + elevationLoss
				+ ", " + maxSpeed + " max m/s"
				+ ", " + calories + " kcal"
				+ ", hr=" + avgHeartRate + "/" + maxHeartRate
				+ ", length(GPSString)=" + getGpsTraceStringLength()
				+ "length(HRString)=" + getHeartRateTraceStringLength();

	}

}
