/*
 * Describes one exercise within a session: an identifying key, a name and type string, a
 * timestamp, and counts of repetitions and sets with their goals. All values are wrapper types
 * that stay null until a setter runs, and there is no validation, so a repetition count above its
 * goal or a current set past setsGoal is stored unchanged.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class ExerciseData {

	private Integer currentSet;
	private Integer duration;
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when unset; unboxing a null
	 * into a boolean throws NullPointerException.
	 */
	private Boolean extraMile;
	private String	key;
	private String	name;
	private Integer repetitions;
	private Integer repetitionsGoal;
	private Integer setsGoal;
	/**
	 * Held as a Long, and its unit and epoch are not fixed by this class.
	 */
	private Long timestamp;
	private String	type;

	public Integer getCurrentSet() {
		return currentSet;
	}

	public Integer getDuration() {
		return duration;
	}

	public Boolean getExtraMile() {
		return extraMile;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Integer getRepetitions() {
		return repetitions;
	}

	public Integer getRepetitionsGoal() {
		return repetitionsGoal;
	}

	public Integer getSetsGoal() {
		return setsGoal;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void setCurrentSet(final Integer currentSet) {
		this.currentSet = currentSet;
	}

	public void setDuration(final Integer duration) {
		this.duration = duration;
	}

	public void setExtraMile(final Boolean extraMile) {
		this.extraMile = extraMile;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setRepetitions(final Integer repetitions) {
		this.repetitions = repetitions;
	}

	public void setRepetitionsGoal(final Integer repetitionsGoal) {
		this.repetitionsGoal = repetitionsGoal;
	}

	public void setSetsGoal(final Integer setsGoal) {
		this.setsGoal = setsGoal;
	}

	public void setTimestamp(final Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(final String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "ExerciseData [type=" + type + ", timestamp=" + timestamp + ", key=" + key + ", name=" + name
				+ ", repetitions=" + repetitions + ", repetitionsGoal=" + repetitionsGoal + ", duration=" + duration
				+ ", extraMile=" + extraMile + ", setsGoal=" + setsGoal + ", currentSet=" + currentSet + "]";
	}

}
