/*
 * Groups the Fitbit data for a session, meaning a list of activities, the goals and a summary,
 * each left null until it is set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import java.util.List;

public class FitbitData {

	private List<FitbitActivity> activities;
	private FitbitGoals goals;
	private FitbitSummary summary;

	public List<FitbitActivity> getActivities() {
		return activities;
	}

	public FitbitGoals getGoals() {
		return goals;
	}

	public FitbitSummary getSummary() {
		return summary;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up
	 * here and in toString.
	 */
	public void setActivities(final List<FitbitActivity> activities) {
		this.activities = activities;
	}

	public void setGoals(final FitbitGoals goals) {
		this.goals = goals;
	}

	public void setSummary(final FitbitSummary summary) {
		this.summary = summary;
	}

	@Override
	public String toString() {
		return "FitbitData [activities=" + activities + ", goals=" + goals + ", summary=" + summary + "]";
	}

}
