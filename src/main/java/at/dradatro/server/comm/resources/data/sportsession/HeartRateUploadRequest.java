/*
 * Carries an uploaded heart rate trace as a single string along with the average and maximum
 * rates.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class HeartRateUploadRequest {

	private Integer	avgHeartRate;
	private String heartRateTrace;
	private Integer maxHeartRate;

	public Integer getAvgHeartRate() {
		return avgHeartRate;
	}

	public String getHeartRateTrace() {
		return heartRateTrace;
	}

	public Integer getMaxHeartRate() {
		return maxHeartRate;
	}

	// Setter

	public void setAvgHeartRate(final Integer avgHeartRate) {
		this.avgHeartRate = avgHeartRate;
	}

	public void setHeartRateTrace(final String heartRateTrace) {
		this.heartRateTrace = heartRateTrace;
	}

	public void setMaxHeartRate(final Integer maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}

	@Override
	public String toString() {
		// Logs the trace length instead of its content and reports 0 for a null trace, so an empty
		// trace and a missing one look the same in this output.
		return "HeartRateUploadRequest [heartRateTraceLength=" + (heartRateTrace == null ? 0 : heartRateTrace.length())
				+ ", avgHeartRate=" + avgHeartRate + ", maxHeartRate=" + maxHeartRate + "]";
	}

}
