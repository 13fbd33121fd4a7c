/*
 * Read-only view of one synced session: its id, times, counters, sport type and two nested
 * payloads. It has getters only, so every field stays null unless filled in by reflection.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.ExtendedSportSessionData;

/**
 * A session as the server returns it when sessions are synced; deletedAt is set for sessions deleted on
 * the server.
 */
public class RunSessionDetails {

	private Long id;
	/**
	 * startTime, endTime and deletedAt are Long while duration, pause and calories are Integer;
	 * all are boxed, so a missing value reads as null and must be checked before unboxing.
	 */
	private Long startTime;
	private Long endTime;
	private Integer duration;
	private Integer pause;
	private Integer calories;
	private Long deletedAt;
	private Integer sportTypeId;
	private AdditionalInfoRequest additionalInfoData;
	private ExtendedSportSessionData extData;

	public Long getId() {
		return id;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getPause() {
		return pause;
	}

	public Integer getCalories() {
		return calories;
	}

	public Long getDeletedAt() {
		return deletedAt;
	}

	public Integer getSportTypeId() {
		return sportTypeId;
	}

	public AdditionalInfoRequest getAdditionalInfoData() {
		return additionalInfoData;
	}

	public ExtendedSportSessionData getExtData() {
		return extData;
	}
}
