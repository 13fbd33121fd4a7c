/*
 * Returns the result of one session upload: the session id, an update time in epoch milliseconds,
 * and a cheering summary that only the setter fills in.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.livetracking.CheeringSummary;

import java.util.Date;

public class RunSessionUploadResponse {

    private Long runSessionId;
    private Long updatedAt;
    private CheeringSummary cheeringSummary;

    /**
     * Leaves all three fields null.
     */
    public RunSessionUploadResponse() {
    }

    public RunSessionUploadResponse(Long runSessionId, Date date) {
        this.runSessionId = runSessionId;
        // Converts the Date to milliseconds since the epoch. A null date becomes 0 rather than
        // null, so updatedAt is always non-null after this constructor.
        this.updatedAt = date == null ? 0 : date.getTime();
    }

    public CheeringSummary getCheeringSummary() {
        return cheeringSummary;
    }

    public Long getRunSessionId() {
        return runSessionId;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setCheeringSummary(CheeringSummary cheeringSummary) {
        this.cheeringSummary = cheeringSummary;
    }

    public void setRunSessionId(Long runSessionId) {
        this.runSessionId = runSessionId;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
