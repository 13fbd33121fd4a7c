/*
 * Extends the basic id-and-status competition record with a sport type, a nullable rank, the
 * creator, session data, the competition type and a creation date held as a long. The full
 * constructor passes id and statusId up to the base class and assigns the rest here. toString
 * reads the inherited protected fields directly.
 */
package at.dradatro.server.comm.resources.data.competition;

import at.dradatro.server.comm.resources.data.user.UserDataBasic;

/**
 * Data class that represents a competition with all relevant data.
 * 
 */
public class CompetitionDataDetails extends CompetitionDataBasic {

	private int sportTypeId;

	/**
	 * Boxed, so a missing rank can be carried as null, unlike the primitive sportTypeId, which
	 * defaults to 0.
	 */
	private Integer rank;

	private UserDataBasic creator;

	private CompetitionSessionData sessionData;

	private CompetitionType competitionType;

	private long creationDate;

	public CompetitionDataDetails() {
	}

	public CompetitionDataDetails(int id, int sportTypeId, Integer statusId, Integer rank, UserDataBasic creator, CompetitionSessionData sessionData, CompetitionType competitionType, long creationDate) {
		super(id, statusId);
		this.sportTypeId = sportTypeId;
		this.rank = rank;
		this.creator = creator;
		this.sessionData = sessionData;
		this.competitionType = competitionType;
		this.creationDate = creationDate;
	}

	public CompetitionType getCompetitionType() {
		return competitionType;
	}

	public long getCreationDate() {
		return creationDate;
	}

	public UserDataBasic getCreator() {
		return creator;
	}

	public Integer getRank() {
		return rank;
	}

	public CompetitionSessionData getSessionData() {
		return sessionData;
	}

	public int getSportTypeId() {
		return sportTypeId;
	}

	public void setCompetitionType(CompetitionType competitionType) {
		this.competitionType = competitionType;
	}

	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	public void setCreator(UserDataBasic creator) {
		this.creator = creator;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setSessionData(CompetitionSessionData sessionData) {
		this.sessionData = sessionData;
	}

	public void setSportTypeId(int sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	/**
	 * Prints only four numbers joined by " | ". For id 5, sport type 2, no status and rank 3, the
	 * result is "5 | 2 | null | 3".
	 */
	@Override
	public String toString() {
		return id + " | " + sportTypeId + " | " + statusId + " | " + rank;
	}
}
