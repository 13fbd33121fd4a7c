/*
 * Holds the values for a social media activity post as nullable fields that are filled through
 * setters and read back through getters. Each field is a String or a boxed type, so null marks a
 * value that was not supplied, and a new instance starts with every field null. The copy
 * constructor duplicates another instance field by field. toString renders all fields as
 * name=value text.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

/**
 * The class has no validation and no derived state: each setter stores its argument unchanged and
 * each getter returns the stored reference. Any range or consistency rule between fields must be
 * kept by the code that fills the instance.
 */
public class SocialMediaPostActivityParameters {

	/**
	 * This field is a Long, as are startTime and endTime, so it can hold values beyond the 32-bit
	 * range of the Integer fields.
	 */
	private Long sportSessionId;
	private String routeId;
	private String message;
	private Integer trainingDay;
	private Integer trainingDaysTotal;
	private Integer level;
	private Integer sportTypeId;
	private Integer goal;
	private Integer record;
	private Integer repetitions;
	private Integer repetitionsToGo;
	private Integer repetitionsPerDay;
	private Integer duration;
	private Integer month;
	private Integer year;
	private String badgeName;
	private String resourceId;
	private String resourceType;
	private String pictureBaseUrl;
	/**
	 * This is a Boolean, not a boolean, so it has three states: null when unset, true and false.
	 * Unboxing it into a primitive boolean while it is null throws a NullPointerException.
	 */
	private Boolean metric;
	private Long startTime;
	private Long endTime;
	private Integer pause;
	/**
	 * This is the only floating-point field; every other numeric field holds whole numbers.
	 */
	private Float maxSpeed;
	private Integer distance;
	private Integer calories;
	private Integer elevationGain;
	private Integer elevationLoss;
	private Integer totalSteps;
	private Integer heartRate;
	private Integer measurementType;
	private Integer averageRestingHeartRate;
	private Integer numberOfMeasurements;
	private String routeName;
	private String distanceText;
	private String statement;
	private String statementUrl;
	private Integer points;
	private Integer correct;
	private Integer incorrect;
	private Integer total;
	private String customWorkoutName;
	private Integer day;
	private String exercises;
	private Integer tipNumber;
	private String tipHeadline;
	private String tipDetails;
	private Integer scheduledTrainingPlanId;
	private Integer scheduledTrainingActivityId;
	private Integer subjectiveFeelingId;

	/**
	 * Every field stays null, so callers set the values they need through the setters.
	 */
	public SocialMediaPostActivityParameters() {
		super();
	}

	/**
	 * Makes a shallow copy of other. Every field type is immutable (String, or a boxed number or
	 * Boolean), so sharing references still gives a copy that later setter calls on either
	 * instance cannot change. Passing null for other throws a NullPointerException at the first
	 * getter call. A field added to the class must also be copied here, or copies will come out
	 * with that field null.
	 */
	public SocialMediaPostActivityParameters(SocialMediaPostActivityParameters other) {

		// The values are read through other's getters rather than its fields, so the copy receives
		// exactly what those getters return.
		this.sportSessionId = other.getSportSessionId();
		this.routeId = other.getRouteId();
		this.message = other.getMessage();
		this.trainingDay = other.getTrainingDay();
		this.trainingDaysTotal = other.getTrainingDaysTotal();
		this.level = other.getLevel();
		this.sportTypeId = other.getSportTypeId();
		this.goal = other.getGoal();
		this.record = other.getRecord();
		this.repetitions = other.getRepetitions();
		this.repetitionsToGo = other.getRepetitionsToGo();
		this.repetitionsPerDay = other.getRepetitionsPerDay();
		this.duration = other.getDuration();
		this.month = other.getMonth();
		this.year = other.getYear();
		this.badgeName = other.getBadgeName();
		this.resourceId = other.getResourceId();
		this.resourceType = other.getResourceType();
		this.pictureBaseUrl = other.getPictureBaseUrl();
		this.metric = other.getMetric();
		this.startTime = other.getStartTime();
		this.endTime = other.getEndTime();
		this.pause = other.getPause();
		this.maxSpeed = other.getMaxSpeed();
		this.distance = other.getDistance();
		this.calories = other.getCalories();
		this.elevationGain = other.getElevationGain();
		this.elevationLoss = other.getElevationLoss();
		this.totalSteps = other.getTotalSteps();
		this.heartRate = other.getHeartRate();
		this.measurementType = other.getMeasurementType();
		this.averageRestingHeartRate = other.getAverageRestingHeartRate();
		this.numberOfMeasurements = other.getNumberOfMeasurements();
		this.routeName = other.getRouteName();
		this.distanceText = other.getDistanceText();
		this.statement = other.getStatement();
		this.statementUrl = other.getStatementUrl();
		this.points = other.getPoints();
		this.correct = other.getCorrect();
		this.incorrect = other.getIncorrect();
		this.total = other.getTotal();
		this.customWorkoutName = other.getCustomWorkoutName();
		this.day = other.getDay();
		this.exercises = other.getExercises();
		this.tipNumber = other.getTipNumber();
		this.tipHeadline = other.getTipHeadline();
		this.tipDetails = other.getTipDetails();
		// These two assignments run in the opposite order to the field declarations. The order has
		// no effect because each assignment is independent.
		this.scheduledTrainingActivityId = other.getScheduledTrainingActivityId();
		this.scheduledTrainingPlanId = other.getScheduledTrainingPlanId();
		// After this line the new instance matches other in every field, and nothing else has been
		// initialised.
		this.subjectiveFeelingId = other.getSubjectiveFeelingId();
	}

	/**
	 * Getters return the stored wrapper as it is, including null, and never substitute a default
	 * such as 0.
	 */
	public Integer getAverageRestingHeartRate() {
		return averageRestingHeartRate;
	}

	public String getBadgeName() {
		// A String getter returns null when the field was never set, and returns an empty string
		// only if one was stored. No trimming or normalising is done.
		return badgeName;
	}

	public Integer getCalories() {
		return calories;
	}

	public Integer getCorrect() {
		return correct;
	}

	public String getCustomWorkoutName() {
		return customWorkoutName;
	}

	public Integer getDay() {
		return day;
	}

	/**
	 * Code that unboxes this result, for example int d = getDistance(), throws a
	 * NullPointerException if distance was never set.
	 */
	public Integer getDistance() {
		return distance;
	}

	public String getDistanceText() {
		return distanceText;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getElevationGain() {
		return elevationGain;
	}

	public Integer getElevationLoss() {
		return elevationLoss;
	}

	public Long getEndTime() {
		return endTime;
	}

	public String getExercises() {
		return exercises;
	}

	public Integer getGoal() {
		return goal;
	}

	public Integer getHeartRate() {
		return heartRate;
	}

	public Integer getIncorrect() {
		return incorrect;
	}

	public Integer getLevel() {
		return level;
	}

	/**
	 * An unset value comes back as null, not as 0.0f.
	 */
	public Float getMaxSpeed() {
		return maxSpeed;
	}

	public Integer getMeasurementType() {
		return measurementType;
	}

	public String getMessage() {
		return message;
	}

	public Boolean getMetric() {
		return metric;
	}

	public Integer getMonth() {
		return month;
	}

	public Integer getNumberOfMeasurements() {
		return numberOfMeasurements;
	}

	public Integer getPause() {
		return pause;
	}

	public String getPictureBaseUrl() {
		return pictureBaseUrl;
	}

	public Integer getPoints() {
		return points;
	}

	public Integer getRecord() {
		return record;
	}

	public Integer getRepetitions() {
		return repetitions;
	}

	public Integer getRepetitionsPerDay() {
		return repetitionsPerDay;
	}

	public Integer getRepetitionsToGo() {
		return repetitionsToGo;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public Integer getScheduledTrainingActivityId() {
		return scheduledTrainingActivityId;
	}

	public Integer getScheduledTrainingPlanId() {
		return scheduledTrainingPlanId;
	}

	/**
	 * The result is a Long object, so comparing two ids with == compares references rather than
	 * values; equals compares the numbers.
	 */
	public Long getSportSessionId() {
		return sportSessionId;
	}

	public Integer getSportTypeId() {
		return sportTypeId;
	}

	public Long getStartTime() {
		return startTime;
	}

	public String getStatement() {
		return statement;
	}

	public String getStatementUrl() {
		return statementUrl;
	}

	public Integer getSubjectiveFeelingId() {
		return subjectiveFeelingId;
	}

	public String getTipDetails() {
		return tipDetails;
	}

	public String getTipHeadline() {
		return tipHeadline;
	}

	public Integer getTipNumber() {
		return tipNumber;
	}

	public Integer getTotal() {
		return total;
	}

	public Integer getTotalSteps() {
		return totalSteps;
	}

	public Integer getTrainingDay() {
		return trainingDay;
	}

	public Integer getTrainingDaysTotal() {
		return trainingDaysTotal;
	}

	public Integer getYear() {
		return year;
	}

	/**
	 * Setters accept any value, including null, and do no range checks, so zero, negative or
	 * duplicate values are stored as given.
	 */
	public void setAverageRestingHeartRate(Integer averageRestingHeartRate) {
		this.averageRestingHeartRate = averageRestingHeartRate;
	}

	public void setBadgeName(String badgeName) {
		this.badgeName = badgeName;
	}

	public void setCalories(Integer calories) {
		this.calories = calories;
	}

	public void setCorrect(Integer correct) {
		this.correct = correct;
	}

	public void setCustomWorkoutName(String customWorkoutName) {
		this.customWorkoutName = customWorkoutName;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public void setDistanceText(String distanceText) {
		this.distanceText = distanceText;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setElevationGain(Integer elevationGain) {
		this.elevationGain = elevationGain;
	}

	public void setElevationLoss(Integer elevationLoss) {
		this.elevationLoss = elevationLoss;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setExercises(String exercises) {
		this.exercises = exercises;
	}

	public void setGoal(Integer goal) {
		this.goal = goal;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public void setIncorrect(Integer incorrect) {
		this.incorrect = incorrect;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setMaxSpeed(Float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMeasurementType(Integer measurementType) {
		this.measurementType = measurementType;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Passing null here returns metric to its unset state instead of setting it to false.
	 */
	public void setMetric(Boolean metric) {
		this.metric = metric;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public void setNumberOfMeasurements(Integer numberOfMeasurements) {
		this.numberOfMeasurements = numberOfMeasurements;
	}

	public void setPause(Integer pause) {
		this.pause = pause;
	}

	public void setPictureBaseUrl(String pictureBaseUrl) {
		this.pictureBaseUrl = pictureBaseUrl;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public void setRecord(Integer record) {
		this.record = record;
	}

	public void setRepetitions(Integer repetitions) {
		this.repetitions = repetitions;
	}

	public void setRepetitionsPerDay(Integer repetitionsPerDay) {
		this.repetitionsPerDay = repetitionsPerDay;
	}

	public void setRepetitionsToGo(Integer repetitionsToGo) {
		this.repetitionsToGo = repetitionsToGo;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public void setScheduledTrainingActivityId(Integer scheduledTrainingActivityId) {
		this.scheduledTrainingActivityId = scheduledTrainingActivityId;
	}

	public void setScheduledTrainingPlanId(Integer scheduledTrainingPlanId) {
		this.scheduledTrainingPlanId = scheduledTrainingPlanId;
	}

	public void setSportSessionId(Long sportSessionId) {
		this.sportSessionId = sportSessionId;
	}

	public void setSportTypeId(Integer sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	/**
	 * The value is stored as given. No check ties it to endTime, so either one may be null and
	 * endTime may be earlier than startTime.
	 */
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public void setStatementUrl(String statementUrl) {
		this.statementUrl = statementUrl;
	}

	public void setSubjectiveFeelingId(Integer subjectiveFeelingId) {
		this.subjectiveFeelingId = subjectiveFeelingId;
	}

	public void setTipDetails(String tipDetails) {
		this.tipDetails = tipDetails;
	}

	public void setTipHeadline(String tipHeadline) {
		this.tipHeadline = tipHeadline;
	}

	public void setTipNumber(Integer tipNumber) {
		this.tipNumber = tipNumber;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public void setTotalSteps(Integer totalSteps) {
		this.totalSteps = totalSteps;
	}

	public void setTrainingDay(Integer trainingDay) {
		this.trainingDay = trainingDay;
	}

	public void setTrainingDaysTotal(Integer trainingDaysTotal) {
		this.trainingDaysTotal = trainingDaysTotal;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order as name=value pairs inside brackets.
		// String concatenation turns null into the text null, so a fresh instance prints
		// sportSessionId=null and so on for all fields. A newly added field has to be appended
		// here to appear in the output.
		return "SocialMediaPostActivityParameters [sportSessionId=" + sportSessionId + ", routeId=" + routeId + ", message=" + message + ", trainingDay=" + trainingDay + ", trainingDaysTotal="
				+ trainingDaysTotal + ", level=" + level + ", sportTypeId=" + sportTypeId + ", goal=" + goal + ", record=" + record + ", repetitions=" + repetitions + ", repetitionsToGo="
				+ repetitionsToGo + ", repetitionsPerDay=" + repetitionsPerDay + ", duration=" + duration + ", month=" + month + ", year=" + year + ", badgeName=" + badgeName + ", resourceId="
				+ resourceId + ", resourceType=" + resourceType + ", pictureBaseUrl=" + pictureBaseUrl + ", metric=" + metric + ", startTime=" + startTime + ", endTime=" + endTime + ", pause=" + pause
				+ ", maxSpeed=" + maxSpeed + ", distance=" + distance + ", calories=" + calories + ", elevationGain=" + elevationGain + ", elevationLoss=" + elevationLoss + ", totalSteps=" + totalSteps
				+ ", heartRate=" + heartRate + ", measurementType=" + measurementType + ", averageRestingHeartRate=" + averageRestingHeartRate + ", numberOfMeasurements=" + numberOfMeasurements
				+ ", routeName=" + routeName + ", distanceText=" + distanceText + ", statement=" + statement + ", statementUrl=" + statementUrl + ", points=" + points + ", correct=" + correct
				+ ", incorrect=" + incorrect + ", total=" + total + ", customWorkoutName=" + customWorkoutName + ", day=" + day + ", exercises=" + exercises + ", tipNumber=" + tipNumber + ", tipHeadline="
				+ tipHeadline + ", tipDetails=" + tipDetails + ", scheduledTrainingPlanId=" + scheduledTrainingPlanId + ", scheduledTrainingActivityId=" + scheduledTrainingActivityId
				+ ", subjectiveFeelingId=" + subjectiveFeelingId + "]";
	}

}
