package at.dradatro.server.comm.resources.data.sportsession;

/**
 * The training plan day a workout trained: the plan's key, the level and the day in the level.
 */
public class TrainingPlanData {

	private String key;
	private Integer level;
	private Integer levelDay;

	public String getKey() {
		return key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(final Integer level) {
		this.level = level;
	}

	public Integer getLevelDay() {
		return levelDay;
	}

	public void setLevelDay(final Integer levelDay) {
		this.levelDay = levelDay;
	}
}
