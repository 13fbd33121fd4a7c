/*
 * Wraps a list of session segments, each a CompetitionSessionData, for one response. The reference
 * is stored and returned as given and is null by default.
 */
package at.dradatro.server.comm.resources.data.competition;

import java.util.List;

public class SessionSegmentsResponse {

	private List<CompetitionSessionData> segments;

	public SessionSegmentsResponse() {
	}

	public SessionSegmentsResponse(List<CompetitionSessionData> segments) {
		super();
		this.segments = segments;
	}

	public List<CompetitionSessionData> getSegments() {
		return segments;
	}

	public void setSegments(List<CompetitionSessionData> segments) {
		this.segments = segments;
	}
}
