package at.dradatro.server.comm.resources.data.livetracking;

/**
 * The cheers a live session received, as the upload answer carries them; this app reads none.
 */
public class CheeringSummary {
}
