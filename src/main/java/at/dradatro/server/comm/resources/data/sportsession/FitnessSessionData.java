/*
 * Holds the fitness set results for a session: a Vector of sets, a maximum repetition count, and
 * the extra repetitions in the last set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import java.util.Vector;

public class FitnessSessionData {

	private Integer additionalRepetitionsInLastSet;
	private Integer maxRepetitions;

	private Vector<FitnessSet> sets;

	public Integer getAdditionalRepetitionsInLastSet() {
		return additionalRepetitionsInLastSet;
	}

	public Integer getMaxRepetitions() {
		return maxRepetitions;
	}

	/**
	 * Returns the stored Vector itself, so a caller that adds or removes sets changes this object;
	 * each Vector method is synchronized on its own call.
	 */
	public Vector<FitnessSet> getSets() {
		return sets;
	}

	public void setAdditionalRepetitionsInLastSet(final Integer additionalRepetitionsInLastSet) {
		this.additionalRepetitionsInLastSet = additionalRepetitionsInLastSet;
	}

	public void setMaxRepetitions(final Integer maxRepetitions) {
		this.maxRepetitions = maxRepetitions;
	}

	public void setSets(final Vector<FitnessSet> sets) {
		this.sets = sets;
	}

	@Override
	public String toString() {
		return "FitnessSessionData [sets=" + sets + ", maxRepetitions=" + maxRepetitions + "]";
	}

}
