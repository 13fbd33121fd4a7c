package at.dradatro.server.comm.resources.data.sportsession.part;

/**
 * The avg max trace data part of a session upload, sent as the server's JSON; the app reads none of its fields.
 */
public class AvgMaxTraceData {
}
