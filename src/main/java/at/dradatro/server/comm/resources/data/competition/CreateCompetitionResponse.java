/*
 * Reports a created competition by its id, optionally with its detailed data, an attendance entry
 * and the list of session segments. The one-argument constructor delegates to the full one with
 * nulls, so only the id is filled. The no-argument constructor leaves the id at 0.
 */
package at.dradatro.server.comm.resources.data.competition;

import java.util.List;

public class CreateCompetitionResponse {

	private CompetitionAttendance competitionAttendance;

	private List<CompetitionSessionData> segments;

	private int competitionId;

	private CompetitionDataDetails competitionData;

	public CreateCompetitionResponse() {
	}

	public CreateCompetitionResponse(int id) {
		this(id, null, null, null);
	}

	/**
	 * Assigns the id and data directly but passes attendance and segments through their setters.
	 * Since those setters only assign the value, both routes have the same effect.
	 */
	public CreateCompetitionResponse(int id, CompetitionDataDetails competitionData, CompetitionAttendance attendance, List<CompetitionSessionData> segments) {
		this.competitionId = id;
		this.competitionData = competitionData;
		setCompetitionAttendance(attendance);
		setSegments(segments);
	}

	public CompetitionAttendance getCompetitionAttendance() {
		return competitionAttendance;
	}

	public CompetitionDataDetails getCompetitionData() {
		return competitionData;
	}

	public int getCompetitionId() {
		return competitionId;
	}

	public List<CompetitionSessionData> getSegments() {
		return segments;
	}

	public void setCompetitionAttendance(CompetitionAttendance competitionAttendance) {
		this.competitionAttendance = competitionAttendance;
	}

	public void setCompetitionData(CompetitionDataDetails competitionData) {
		this.competitionData = competitionData;
	}

	public void setCompetitionId(int competitionId) {
		this.competitionId = competitionId;
	}

	public void setSegments(List<CompetitionSessionData> segments) {
		this.segments = segments;
	}

}
