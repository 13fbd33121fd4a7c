/*
 * Carries the inputs for creating a competition: the run session it starts from, a numeric
 * competition type and two optional flags. The flags are boxed, so an absent value stays null. The
 * getter overloads that take a default let the caller turn that null into its own fallback.
 */
package at.dradatro.server.comm.resources.data.competition;

public class CreateCompetitionRequest {
	private long runSessionId;
	private int competitionTypeId;

	private Boolean conditionalCreation;

	private Boolean includeCompetitionInfos;

	public CreateCompetitionRequest() {
	}

	public CreateCompetitionRequest(long runSessionId, int competitionTypeId, Boolean conditionalCreation, Boolean includeCompetitionInfos) {
		super();
		this.runSessionId = runSessionId;
		this.competitionTypeId = competitionTypeId;
		this.conditionalCreation = conditionalCreation;
		this.includeCompetitionInfos = includeCompetitionInfos;
	}

	public int getCompetitionTypeId() {
		return competitionTypeId;
	}

	public Boolean getConditionalCreation() {
		return conditionalCreation;
	}

	/**
	 * Returns the stored flag when it is set and defaultValue otherwise. With the flag unset and a
	 * default of true, the result is true, while a stored false wins over any default. A null
	 * default returns null.
	 */
	public Boolean getConditionalCreation(Boolean defaultValue) {
		if (conditionalCreation == null)
			return defaultValue;
		return conditionalCreation;
	}

	public Boolean getIncludeCompetitionInfos() {
		return includeCompetitionInfos;
	}

	/**
	 * Follows the same fallback rule as getConditionalCreation(Boolean), applied to
	 * includeCompetitionInfos.
	 */
	public Boolean getIncludeCompetitionInfos(Boolean defaultValue) {
		if (includeCompetitionInfos == null)
			return defaultValue;
		return includeCompetitionInfos;
	}

	public long getRunSessionId() {
		return runSessionId;
	}

	public void setCompetitionTypeId(int competitionTypeId) {
		this.competitionTypeId = competitionTypeId;
	}

	public void setConditionalCreation(Boolean conditionalCreation) {
		this.conditionalCreation = conditionalCreation;
	}

	public void setIncludeCompetitionInfos(Boolean includeCompetitionInfos) {
		this.includeCompetitionInfos = includeCompetitionInfos;
	}

	public void setRunSessionId(long runSessionId) {
		this.runSessionId = runSessionId;
	}

}
