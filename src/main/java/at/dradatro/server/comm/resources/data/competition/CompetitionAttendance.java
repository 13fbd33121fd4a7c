/*
 * Pairs one user with one run session inside a competition, along with that entry's rank, its
 * session data, a date held as a long and an origin flag. Values come in through the full
 * constructor or the setters, and the getters return them unchanged.
 */
package at.dradatro.server.comm.resources.data.competition;

import at.dradatro.server.comm.resources.data.user.UserDataBasic;

/**
 * Data class that represents an entry in the competition ranking
 * 
 */
public class CompetitionAttendance {
	private int id;

	private long runSessionId;

	private UserDataBasic user;

	private int rank;

	private CompetitionSessionData sessionData;

	private long date;

	/**
	 * Boxed, so it is null when unset. isOrigin returns this Boolean as it is, and a caller that
	 * unboxes it must handle null first.
	 */
	private Boolean origin;

	public CompetitionAttendance() {
	}

	public CompetitionAttendance(int id, long runSessionId, UserDataBasic user, int rank, CompetitionSessionData sessionData, long date, Boolean origin) {
		this.id = id;
		this.runSessionId = runSessionId;
		this.user = user;
		this.rank = rank;
		this.sessionData = sessionData;
		this.date = date;
		this.origin = origin;
	}

	public long getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public int getRank() {
		return rank;
	}

	public long getRunSessionId() {
		return runSessionId;
	}

	public CompetitionSessionData getSessionData() {
		return sessionData;
	}

	public UserDataBasic getUser() {
		return user;
	}

	public Boolean isOrigin() {
		return origin;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrigin(Boolean origin) {
		this.origin = origin;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRunSessionId(long runSessionId) {
		this.runSessionId = runSessionId;
	}

	public void setSessionData(CompetitionSessionData sessionData) {
		this.sessionData = sessionData;
	}

	public void setUser(UserDataBasic user) {
		this.user = user;
	}

}
