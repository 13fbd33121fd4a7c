/*
 * Wraps the list of basic user records for a competition's attendees. The getter returns the
 * stored list itself, and the no-argument constructor leaves it null.
 */
package at.dradatro.server.comm.resources.data.competition;

import at.dradatro.server.comm.resources.data.user.UserDataBasic;

import java.util.List;

public class CompetitionAttendeesResponse {
	private List<UserDataBasic> attendees;

	public CompetitionAttendeesResponse() {
	}

	public CompetitionAttendeesResponse(List<UserDataBasic> attendees) {
		super();
		this.attendees = attendees;
	}

	public List<UserDataBasic> getAttendees() {
		return attendees;
	}

	public void setAttendees(List<UserDataBasic> attendees) {
		this.attendees = attendees;
	}

}
