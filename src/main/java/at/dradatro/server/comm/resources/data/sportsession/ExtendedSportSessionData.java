/*
 * Collects the optional extras of a sport session in one bean: nested blocks for fitness sets,
 * workout, Fitbit, story running, gradient and sensor data, plus scalar values for elevation,
 * training plan position, step length, weather and dehydration. Every field starts null and is
 * filled by setters or by the two-argument constructor, which sets only the GPS elevation pair.
 * isEmpty lets callers tell whether any of the nineteen fields was set at all.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class ExtendedSportSessionData {

	/**
	 * Fields are declared in alphabetical order, while isEmpty and toString each list every field
	 * in their own order, so a new field must be added to both or they will not see it.
	 */
	private Integer dehydrationVolume;

	private FitbitData fitbit;

	private FitnessSessionData fitness;

	private Integer gpsElevationGain;

	private Integer gpsElevationLoss;

	private GradientData gradientData;

	private Integer humidity;

	private Integer secondarySportDeviceId;

	private SensorData sensorData;

	private String sportSubType;

	private Integer stepLength;

	private StoryRunningData storyRunning;

	private String trainingPlanKey;

	/**
	 * The three training plan numbers are independent of each other, and nothing here ties the day
	 * to the level or checks it against the overall day count.
	 */
	private Integer trainingPlanLevel;

	private Integer trainingPlanLevelDay;

	private Integer trainingPlanLevelOverallDays;

	private Integer windDirection;

	private Float windSpeed;

	private WorkoutData workout;

	/**
	 * Leaves every field null, so isEmpty returns true on a fresh instance.
	 */
	public ExtendedSportSessionData() {
		super();
	}

	/**
	 * Sets only the two GPS elevation values; calling it with two nulls gives an object for which
	 * isEmpty still returns true, while any non-null argument makes it return false.
	 */
	public ExtendedSportSessionData(final Integer gpsElevationGain, final Integer gpsElevationLoss) {
		this.gpsElevationGain = gpsElevationGain;
		this.gpsElevationLoss = gpsElevationLoss;
	}

	public Integer getDehydrationVolume() {
		return dehydrationVolume;
	}

	public FitbitData getFitbit() {
		return fitbit;
	}

	public FitnessSessionData getFitness() {
		return fitness;
	}

	public Integer getGpsElevationGain() {
		return gpsElevationGain;
	}

	public Integer getGpsElevationLoss() {
		return gpsElevationLoss;
	}

	public GradientData getGradientData() {
		return gradientData;
	}

	public Integer getHumidity() {
		return humidity;
	}

	public Integer getSecondarySportDeviceId() {
		return secondarySportDeviceId;
	}

	public SensorData getSensorData() {
		return sensorData;
	}

	public String getSportSubType() {
		return sportSubType;
	}

	public Integer getStepLength() {
		return stepLength;
	}

	public StoryRunningData getStoryRunning() {
		return storyRunning;
	}

	public String getTrainingPlanKey() {
		return trainingPlanKey;
	}

	public Integer getTrainingPlanLevel() {
		return trainingPlanLevel;
	}

	public Integer getTrainingPlanLevelDay() {
		return trainingPlanLevelDay;
	}

	public Integer getTrainingPlanLevelOverallDays() {
		return trainingPlanLevelOverallDays;
	}

	public Integer getWindDirection() {
		return windDirection;
	}

	public Float getWindSpeed() {
		return windSpeed;
	}

	public WorkoutData getWorkout() {
		return workout;
	}

	/**
	 * Returns true only when all nineteen fields are null, tested in one chain of && that stops at
	 * the first non-null field. Only references are checked: a nested object with no content, an
	 * empty string or a zero still counts as set, so for example setHumidity(0) makes this return
	 * false.
	 */
	public boolean isEmpty() {
		return this.sportSubType == null
				&& this.fitness == null
				&& this.workout == null
				&& this.fitbit == null
				&& this.gpsElevationGain == null
				&& this.gpsElevationLoss == null
				&& this.trainingPlanKey == null
				&& this.trainingPlanLevel == null
				&& this.trainingPlanLevelDay == null
				&& this.trainingPlanLevelOverallDays == null
				&& this.stepLength == null
				&& this.gradientData == null
				&& this.secondarySportDeviceId == null
				&& this.storyRunning == null
				&& this.humidity == null
				&& this.windSpeed == null
				&& this.windDirection == null
				&& this.dehydrationVolume == null
				&& this.sensorData == null;
	}

	public void setDehydrationVolume(final Integer dehydrationVolume) {
		this.dehydrationVolume = dehydrationVolume;
	}

	public void setFitbit(final FitbitData fitbit) {
		this.fitbit = fitbit;
	}

	public void setFitness(final FitnessSessionData fitness) {
		this.fitness = fitness;
	}

	public void setGpsElevationGain(final Integer gpsElevationGain) {
		this.gpsElevationGain = gpsElevationGain;
	}

	public void setGpsElevationLoss(final Integer gpsElevationLoss) {
		this.gpsElevationLoss = gpsElevationLoss;
	}

	public void setGradientData(final GradientData gradientData) {
		this.gradientData = gradientData;
	}

	public void setHumidity(final Integer humidity) {
		this.humidity = humidity;
	}

	public void setSecondarySportDeviceId(final Integer secondarySportDeviceId) {
		this.secondarySportDeviceId = secondarySportDeviceId;
	}

	public void setSensorData(final SensorData sensorData) {
		this.sensorData = sensorData;
	}

	public void setSportSubType(final String sportSubType) {
		this.sportSubType = sportSubType;
	}

	public void setStepLength(final Integer stepLength) {
		this.stepLength = stepLength;
	}

	public void setStoryRunning(final StoryRunningData storyRunning) {
		this.storyRunning = storyRunning;
	}

	public void setTrainingPlanKey(final String trainingPlanKey) {
		this.trainingPlanKey = trainingPlanKey;
	}

	public void setTrainingPlanLevel(final Integer trainingPlanLevel) {
		this.trainingPlanLevel = trainingPlanLevel;
	}

	public void setTrainingPlanLevelDay(final Integer trainingPlanLevelDay) {
		this.trainingPlanLevelDay = trainingPlanLevelDay;
	}

	public void setTrainingPlanLevelOverallDays(final Integer trainingPlanLevelOverallDays) {
		this.trainingPlanLevelOverallDays = trainingPlanLevelOverallDays;
	}

	public void setWindDirection(final Integer windDirection) {
		this.windDirection = windDirection;
	}

	public void setWindSpeed(final Float windSpeed) {
		this.windSpeed = windSpeed;
	}

	public void setWorkout(final WorkoutData workout) {
		this.workout = workout;
	}

	@Override
	public String toString() {
		// Nested objects print through their own toString methods, so the output grows with the
		// nested content, and null fields print as null.
		return "ExtendedSportSessionData [fitness=" + fitness + ", workout=" + workout + ", fitbit=" + fitbit
				+ ", storyRunning=" + storyRunning + ", gradientData=" + gradientData + ", sensorData=" + sensorData
				+ ", sportSubType=" + sportSubType + ", gpsElevationGain=" + gpsElevationGain + ", gpsElevationLoss="
				+ gpsElevationLoss + ", trainingPlanKey=" + trainingPlanKey + ", trainingPlanLevel=" + trainingPlanLevel
				+ ", trainingPlanLevelDay=" + trainingPlanLevelDay + ", trainingPlanLevelOverallDays="
				+ trainingPlanLevelOverallDays + ", stepLength=" + stepLength + ", secondarySportDeviceId="
				+ secondarySportDeviceId + ", humidity=" + humidity + ", windSpeed=" + windSpeed + ", windDirection="
				+ windDirection + ", dehydrationVolume=" + dehydrationVolume + "]";
	}

}
