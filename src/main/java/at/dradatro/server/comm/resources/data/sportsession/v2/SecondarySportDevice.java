package at.dradatro.server.comm.resources.data.sportsession.v2;

/**
 * The secondary sport device part of a session upload, sent as the server's JSON; the app reads none of its fields.
 */
public class SecondarySportDevice {
}
