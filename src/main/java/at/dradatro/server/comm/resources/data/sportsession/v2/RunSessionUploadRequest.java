/*
 * Carries one session upload as a mutable bean. Every value is a nullable boxed field or object
 * reference with a plain getter and setter, so a value the sender left out stays null instead of
 * turning into zero or false. Three methods read across the whole state: isEmpty tests whether
 * nothing at all was set, getGpsTraceStringLength measures the GPS trace without making callers
 * check for nulls, and toString builds a log line from the scalar and nested fields. Nothing is
 * validated or copied on the way in. Ranges and agreement between fields are left to whoever fills
 * and reads the object.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.gamification.GamificationData;
import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.ExtendedSportSessionData;
import at.dradatro.server.comm.resources.data.sportsession.RecordsData;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceDataFloat;
import at.dradatro.server.comm.resources.data.sportsession.part.CadenceTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.GpsTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.GradientTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.TraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.CompleteTraining;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.StepTraceData;

import java.util.Arrays;

/**
 * Declares no constructor, so the implicit no-argument one leaves all 33 fields null until setters
 * run.
 */
public class RunSessionUploadRequest {

    /**
     * The scalar fields use wrapper types, so a setter can take null and a getter can hand null
     * back. A caller that unboxes one into int, long, float or boolean gets a NullPointerException
     * when the value is absent.
     */
    private Long startTime;
    private Long endTime;
    private Long deletedAt;
    private Integer distance;
    private Integer duration;
    private Integer sportTypeId;
    private Long oldSessionId;
    private Float maxSpeed;
    private Integer pause;
    private Integer calories;
    private Integer elevationGain;
    private Integer elevationLoss;
    private Integer wheelCircumference;
    private Integer gpsElevationGain;
    private Integer gpsElevationLoss;
    private AdditionalInfoRequest additionalInfoData;
    private CompleteTraining training;
    private String routeId;
    private SecondarySportDevice secondarySportDevice;
    private GamificationData gamification;
    private Boolean manual;
    private Boolean indoor;
    private ExtendedSportSessionData extendedData;
    private RecordsData records;
    private String clientId;
    /**
     * Kept as the very array passed to the setter, with no defensive copy.
     */
    private String[] userEquipmentIds;

    /**
     * The seven trace objects follow. isEmpty checks them like any other field, but toString
     * leaves them out.
     */
    private GpsTraceData gpsData;
    private AvgMaxTraceData heartRateData;
    private StepTraceData stepRateData;
    private CadenceTraceData cadenceData;
    private AvgMaxTraceDataFloat speedData;
    private TraceData elevationData;
    private GradientTraceData gradientData;

    public AdditionalInfoRequest getAdditionalInfoData() {
        return additionalInfoData;
    }

    public CadenceTraceData getCadenceData() {
        return cadenceData;
    }

    public Integer getCalories() {
        return calories;
    }

    public String getClientId() {
        return clientId;
    }

    public Long getDeletedAt() {
        return deletedAt;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getDuration() {
        return duration;
    }

    public TraceData getElevationData() {
        return elevationData;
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

    public ExtendedSportSessionData getExtendedData() {
        return extendedData;
    }

    public GamificationData getGamification() {
        return gamification;
    }

    public GpsTraceData getGpsData() {
        return gpsData;
    }

    public Integer getGpsElevationGain() {
        return gpsElevationGain;
    }

    public Integer getGpsElevationLoss() {
        return gpsElevationLoss;
    }

    /**
     * Gets the length of the string containing the GPS trace data.
     *
     * @return the length of the GPS trace string or {@code 0} if no GPS trace data was set
     */
    public int getGpsTraceStringLength() {
        // The && short-circuits, so getTrace() is only called once gpsData is known to be
        // non-null, and length() only once the trace is known to be non-null. A trace of length 0
        // also gives 0, so the result cannot tell an empty trace from a missing one.
        if (gpsData != null && gpsData.getTrace() != null) {
            return gpsData.getTrace().length();
        }

        return 0;
    }

    public GradientTraceData getGradientData() {
        return gradientData;
    }

    public AvgMaxTraceData getHeartRateData() {
        return heartRateData;
    }

    public Boolean getIndoor() {
        return indoor;
    }

    public Boolean getManual() {
        return manual;
    }

    public Float getMaxSpeed() {
        return maxSpeed;
    }

    public Long getOldSessionId() {
        return oldSessionId;
    }

    public Integer getPause() {
        return pause;
    }

    public RecordsData getRecords() {
        return records;
    }

    public String getRouteId() {
        return routeId;
    }

    public SecondarySportDevice getSecondarySportDevice() {
        return secondarySportDevice;
    }

    public AvgMaxTraceDataFloat getSpeedData() {
        return speedData;
    }

    public Integer getSportTypeId() {
        return sportTypeId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public StepTraceData getStepRateData() {
        return stepRateData;
    }

    public CompleteTraining getTraining() {
        return training;
    }

    /**
     * Returns the stored array itself rather than a copy, so writes into its elements change this
     * request.
     */
    public String[] getUserEquipmentIds() {
        return userEquipmentIds;
    }

    public Integer getWheelCircumference() {
        return wheelCircumference;
    }

    /**
     * Returns true only when every one of the 33 fields is null, the seven trace objects included.
     * A single set value makes it false, even an empty string for clientId or a zero-length
     * userEquipmentIds array, because only null is tested.
     */
    public boolean isEmpty() {
        // Any field added to the class has to be added to this chain as well. Otherwise a request
        // carrying only that field would still count as empty.
        return startTime == null && endTime == null && deletedAt == null && clientId == null && distance == null
                && duration == null && sportTypeId == null && oldSessionId == null && maxSpeed == null && pause == null
                && calories == null && elevationGain == null && elevationLoss == null && wheelCircumference == null
                && gpsElevationGain == null && gpsElevationLoss == null && gpsData == null && heartRateData == null
                && speedData == null && cadenceData == null && additionalInfoData == null && stepRateData == null
                && training == null && elevationData == null && gradientData == null && routeId == null
                && secondarySportDevice == null && gamification == null && manual == null && indoor == null
                && extendedData == null && records == null && userEquipmentIds == null;
    }

    public void setAdditionalInfoData(AdditionalInfoRequest additionalInfoData) {
        this.additionalInfoData = additionalInfoData;
    }

    public void setCadenceData(CadenceTraceData cadenceData) {
        this.cadenceData = cadenceData;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeletedAt(Long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setElevationData(TraceData elevationData) {
        this.elevationData = elevationData;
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

    public void setExtendedData(ExtendedSportSessionData extendedData) {
        this.extendedData = extendedData;
    }

    public void setGamification(GamificationData gamification) {
        this.gamification = gamification;
    }

    public void setGpsData(GpsTraceData gpsData) {
        this.gpsData = gpsData;
    }

    public void setGpsElevationGain(Integer gpsElevationGain) {
        this.gpsElevationGain = gpsElevationGain;
    }

    public void setGpsElevationLoss(Integer gpsElevationLoss) {
        this.gpsElevationLoss = gpsElevationLoss;
    }

    public void setGradientData(GradientTraceData gradientData) {
        this.gradientData = gradientData;
    }

    public void setHeartRateData(AvgMaxTraceData heartRateData) {
        this.heartRateData = heartRateData;
    }

    public void setIndoor(Boolean indoor) {
        this.indoor = indoor;
    }

    public void setManual(Boolean manual) {
        this.manual = manual;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setOldSessionId(Long oldSessionId) {
        this.oldSessionId = oldSessionId;
    }

    public void setPause(Integer pause) {
        this.pause = pause;
    }

    public void setRecords(RecordsData records) {
        this.records = records;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSecondarySportDevice(SecondarySportDevice secondarySportDevice) {
        this.secondarySportDevice = secondarySportDevice;
    }

    public void setSpeedData(AvgMaxTraceDataFloat speedData) {
        this.speedData = speedData;
    }

    public void setSportTypeId(Integer sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStepRateData(StepTraceData stepRateData) {
        this.stepRateData = stepRateData;
    }

    public void setTraining(CompleteTraining training) {
        this.training = training;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show up
     * through the getter and in toString.
     */
    public void setUserEquipmentIds(String[] userEquipmentIds) {
        this.userEquipmentIds = userEquipmentIds;
    }

    public void setWheelCircumference(Integer wheelCircumference) {
        this.wheelCircumference = wheelCircumference;
    }

    @Override
    public String toString() {
        // Concatenates the fields in roughly declaration order and relies on each nested object's
        // own toString. The array goes through Arrays.toString, so its elements are printed (a
        // null array prints as null) instead of the array's type and identity hash. clientId and
        // the seven trace fields are not included, so they never appear in output built from this
        // method.
        return "RunSessionUploadRequest [startTime=" + startTime + ", endTime=" + endTime + ", deletedAt=" +
                deletedAt + ", distance=" +
                distance + ", duration=" + duration + ", sportTypeId=" + sportTypeId + ", oldSessionId=" +
                oldSessionId + ", maxSpeed=" +
                maxSpeed + ", pause=" + pause + ", calories=" + calories + ", elevationGain=" + elevationGain +
                ", elevationLoss=" +
                elevationLoss + ", wheelCircumference=" + wheelCircumference + ", gpsElevationGain=" +
                gpsElevationGain +
                ", gpsElevationLoss=" + gpsElevationLoss + ", additionalInfoData=" + additionalInfoData +
                ", training=" + training +
                ", routeId=" + routeId + ", secondarySportDevice=" + secondarySportDevice + ", gamification=" +
                gamification + ", manual=" +
                manual + ", indoor=" + indoor + ", extendedData=" + extendedData + ", records=" + records +
                ", userEquipmentIds=" +
                Arrays.toString(userEquipmentIds) + "]";
    }

}
