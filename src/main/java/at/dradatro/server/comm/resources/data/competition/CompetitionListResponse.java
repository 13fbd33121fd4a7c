/*
 * Wraps a list of basic competition records that hold only an id and a status. The list reference
 * is stored and returned unchanged, and it stays null unless it is passed in or set.
 */
package at.dradatro.server.comm.resources.data.competition;

import java.util.List;

public class CompetitionListResponse {

	private List<CompetitionDataBasic> competitions;

	public CompetitionListResponse() {
	}

	public CompetitionListResponse(List<CompetitionDataBasic> competitions) {
		super();
		this.competitions = competitions;
	}

	public List<CompetitionDataBasic> getCompetitions() {
		return competitions;
	}

	public void setCompetitions(List<CompetitionDataBasic> competitions) {
		this.competitions = competitions;
	}
}
