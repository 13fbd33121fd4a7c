package at.dradatro.server.comm.resources.data.gamification;

/**
 * The gamification data part of a session upload, sent as the server's JSON; the app reads none of its fields.
 */
public class GamificationData {
}
