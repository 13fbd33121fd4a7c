/*
 * Carries a single run session id for an attend-competition request. The no-argument constructor
 * leaves the id at 0 until setRunSessionId runs.
 */
package at.dradatro.server.comm.resources.data.competition;

public class AttendCompetitionRequest {

	private long runSessionId;

	public AttendCompetitionRequest() {
	}

	public AttendCompetitionRequest(long runSessionId) {
		super();
		this.runSessionId = runSessionId;
	}

	public long getRunSessionId() {
		return runSessionId;
	}

	public void setRunSessionId(long runSessionId) {
		this.runSessionId = runSessionId;
	}
}
