package at.dradatro.server.comm.resources.data.sportsession;

/**
 * The fitbit goals part of a session upload, sent as the server's JSON; the app reads none of its fields.
 */
public class FitbitGoals {
}
