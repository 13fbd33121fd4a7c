/*
 * Wraps a list of detailed competition records for one response. The list is stored and returned
 * as given, and it stays null when the no-argument constructor is used.
 */
package at.dradatro.server.comm.resources.data.competition;

import java.util.List;

public class CompetitionDetailListResponse {

	private List<CompetitionDataDetails> competitions;

	public CompetitionDetailListResponse() {
	}

	public CompetitionDetailListResponse(List<CompetitionDataDetails> competitions) {
		super();
		this.competitions = competitions;
	}

	public List<CompetitionDataDetails> getCompetitions() {
		return competitions;
	}

	public void setCompetitions(List<CompetitionDataDetails> competitions) {
		this.competitions = competitions;
	}
}
