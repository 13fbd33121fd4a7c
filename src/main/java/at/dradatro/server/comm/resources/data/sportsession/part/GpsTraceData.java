package at.dradatro.server.comm.resources.data.sportsession.part;

/**
 * A session's GPS trace in the server's encoded form.
 */
public class GpsTraceData {

	private String trace;

	public String getTrace() {
		return trace;
	}
}
