/*
 * Holds the optional extra details of a sport session as a plain bean: average and maximum cadence
 * and pulse, free-text notes, a temperature, and numeric ids for feeling, surface and weather.
 * Every field is a wrapper type, so null means a value was not supplied, which is different from
 * zero.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class AdditionalInfoRequest {
	/**
	 * Average and maximum values are stored separately, and nothing here checks that an average
	 * does not exceed its maximum.
	 */
	private Integer cadenceAvg;
	private Integer cadenceMax;
	private Integer	feelingId;
	private String	notes;
	private Integer	pulseAvg;
	private Integer	pulseMax;
	private Integer	surfaceId;
	private Float temperature;
	private Integer	weatherId;

	public Integer getCadenceAvg() {
		return cadenceAvg;
	}

	public Integer getCadenceMax() {
		return cadenceMax;
	}

	public Integer getFeelingId() {
		return feelingId;
	}

	public String getNotes() {
		return notes;
	}

	public Integer getPulseAvg() {
		return pulseAvg;
	}

	public Integer getPulseMax() {
		return pulseMax;
	}

	public Integer getSurfaceId() {
		return surfaceId;
	}

	public Float getTemperature() {
		return temperature;
	}

	public Integer getWeatherId() {
		return weatherId;
	}

	public void setCadenceAvg(final Integer cadenceAvg) {
		this.cadenceAvg = cadenceAvg;
	}

	public void setCadenceMax(final Integer cadenceMax) {
		this.cadenceMax = cadenceMax;
	}

	public void setFeelingId(final Integer feelingId) {
		this.feelingId = feelingId;
	}

	public void setNotes(final String notes) {
		this.notes = notes;
	}

	public void setPulseAvg(final Integer pulseAvg) {
		this.pulseAvg = pulseAvg;
	}

	public void setPulseMax(final Integer pulseMax) {
		this.pulseMax = pulseMax;
	}

	public void setSurfaceId(final Integer surfaceId) {
		this.surfaceId = surfaceId;
	}

	public void setTemperature(final Float temperature) {
		this.temperature = temperature;
	}

	public void setWeatherId(final Integer weatherId) {
		this.weatherId = weatherId;
	}

	@Override
	public String toString() {
		// Lists the fields in a different order from their declaration, and unset fields print as
		// null.
		return "AdditionalInfoRequest [weatherId=" + weatherId + ", feelingId=" + feelingId + ", surfaceId=" + surfaceId
				+ ", notes=" + notes + ", pulseAvg=" + pulseAvg + ", pulseMax=" + pulseMax + ", cadenceAvg="
				+ cadenceAvg + ", cadenceMax=" + cadenceMax + ", temperature=" + temperature + "]";
	}
}
