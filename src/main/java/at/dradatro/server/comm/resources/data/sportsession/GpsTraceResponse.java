/*
 * Carries a GPS trace back to a client, typed only as Object, together with an int that names how
 * the trace is encoded.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class GpsTraceResponse {
	/**
	 * The only encoding id defined here; the no-argument constructor leaves gpsTraceEncodingId at
	 * 0, which is not this value.
	 */
	public static final int GPS_TRACE_ENCODING_BASE64 = 1;

	private Object gpsTrace;
	private int gpsTraceEncodingId;

	public GpsTraceResponse() {
		super();
	}

	public GpsTraceResponse(final int gpsTraceEncodingId, final Object gpsTrace) {
		this.gpsTraceEncodingId = gpsTraceEncodingId;
		this.gpsTrace = gpsTrace;
	}

	public Object getGpsTrace() {
		return gpsTrace;
	}

	public int getGpsTraceEncodingId() {
		return gpsTraceEncodingId;
	}

	public void setGpsTrace(final Object gpsTrace) {
		this.gpsTrace = gpsTrace;
	}

	public void setGpsTraceEncodingId(final int gpsTraceEncodingId) {
		this.gpsTraceEncodingId = gpsTraceEncodingId;
	}
}
