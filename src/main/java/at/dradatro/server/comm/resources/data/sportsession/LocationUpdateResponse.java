/*
 * Answers a location update with an update interval, a maximum number of locations and an optional
 * list of cheerings.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import at.dradatro.server.comm.resources.data.livetracking.CheeringInfo;

import java.util.List;

public class LocationUpdateResponse {

	private List<CheeringInfo> cheerings;
	private Integer maxNumberOfLocations;
	private Integer updateInterval;

	/**
	 * Leaves all three fields null.
	 */
	public LocationUpdateResponse() {
	}

	/**
	 * Sets the interval and the location limit but leaves cheerings null, so code reading
	 * getCheerings must allow for null until setCheerings is called.
	 */
	public LocationUpdateResponse(final Integer updateInterval, final Integer maxNumberOfLocations) {
		this.updateInterval = updateInterval;
		this.maxNumberOfLocations = maxNumberOfLocations;
	}

	public List<CheeringInfo> getCheerings() {
		return cheerings;
	}

	public Integer getMaxNumberOfLocations() {
		return maxNumberOfLocations;
	}

	public Integer getUpdateInterval() {
		return updateInterval;
	}

	public void setCheerings(final List<CheeringInfo> cheerings) {
		this.cheerings = cheerings;
	}

	public void setMaxNumberOfLocations(final Integer maxNumberOfLocations) {
		this.maxNumberOfLocations = maxNumberOfLocations;
	}

	public void setUpdateInterval(final Integer updateInterval) {
		this.updateInterval = updateInterval;
	}

}
