package at.dradatro.server.comm.resources.data.notifications;

/**
 * A notification for the user, as /me lists them.
 */
public class Notification {
}
