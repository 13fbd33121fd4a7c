/*
 * Wraps the ranking as a list of attendance entries, kept in the order the caller supplies. The
 * reference is stored and returned unchanged.
 */
package at.dradatro.server.comm.resources.data.competition;

import java.util.List;

public class CompetitionRankingResponse {
	private List<CompetitionAttendance> ranking;

	public CompetitionRankingResponse() {
	}

	public CompetitionRankingResponse(List<CompetitionAttendance> ranking) {
		super();
		this.ranking = ranking;
	}

	public List<CompetitionAttendance> getRanking() {
		return ranking;
	}

	public void setRanking(List<CompetitionAttendance> ranking) {
		this.ranking = ranking;
	}
}
