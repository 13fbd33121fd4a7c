/*
 * Returns the result of attending a competition as a status code and a rank. The code is a
 * primitive int that defaults to 0, while the rank is an Integer that stays null when none is
 * given.
 */
package at.dradatro.server.comm.resources.data.competition;

public class AttendCompetitionResponse {

	private int statusCode;
	private Integer rank;

	public AttendCompetitionResponse() {
	}

	public AttendCompetitionResponse(int statusCode, Integer rank) {
		super();
		this.statusCode = statusCode;
		this.rank = rank;
	}

	public Integer getRank() {
		return rank;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
