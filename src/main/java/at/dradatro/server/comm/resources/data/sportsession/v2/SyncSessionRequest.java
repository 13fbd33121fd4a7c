/*
 * Bundles one sync call: paging values, two time markers, six per-trace choices of type
 * IncludeTraceData, and a list of sessions to upload in the same call. Each field is a nullable
 * reference with a plain getter and setter, so an omitted value stays null. Any defaults or bounds
 * for paging and the time markers have to be applied wherever the request is read, since nothing
 * here sets or checks them.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.sportsession.part.IncludeTraceData;

import java.util.List;

public class SyncSessionRequest {

    /**
     * page and perPage are boxed Integers, so an absent value is distinct from 0. Nothing in this
     * class checks that either one is positive.
     */
    private Integer page;
    private Integer perPage;
    /**
     * Both markers are plain Long values with no unit fixed by this class, and neither is compared
     * with the other here.
     */
    private Long lastUpdatedAt;
    private Long syncedUntil;

    // settings for the file responses
    private IncludeTraceData includeGpsTrace;
    private IncludeTraceData includeHeartRateTrace;
    private IncludeTraceData includeStepTrace;
    private IncludeTraceData includeCadenceTrace;
    private IncludeTraceData includeSpeedTrace;
    private IncludeTraceData includeElevationTrace;

    /**
     * Each element is a full upload request. The list reference is stored and returned as is, so
     * it may hold null or all-null entries unless a reader filters them, for example with
     * RunSessionUploadRequest.isEmpty.
     */
    private List<RunSessionUploadRequest> uploadSessions;

    public IncludeTraceData getIncludeCadenceTrace() {
        return includeCadenceTrace;
    }

    public IncludeTraceData getIncludeElevationTrace() {
        return includeElevationTrace;
    }

    public IncludeTraceData getIncludeGpsTrace() {
        return includeGpsTrace;
    }

    public IncludeTraceData getIncludeHeartRateTrace() {
        return includeHeartRateTrace;
    }

    public IncludeTraceData getIncludeSpeedTrace() {
        return includeSpeedTrace;
    }

    public IncludeTraceData getIncludeStepTrace() {
        return includeStepTrace;
    }

    public Long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public Long getSyncedUntil() {
        return syncedUntil;
    }

    public List<RunSessionUploadRequest> getUploadSessions() {
        return uploadSessions;
    }

    public void setIncludeCadenceTrace(IncludeTraceData includeCadenceTrace) {
        this.includeCadenceTrace = includeCadenceTrace;
    }

    public void setIncludeElevationTrace(IncludeTraceData includeElevationTrace) {
        this.includeElevationTrace = includeElevationTrace;
    }

    public void setIncludeGpsTrace(IncludeTraceData includeGpsTrace) {
        this.includeGpsTrace = includeGpsTrace;
    }

    public void setIncludeHeartRateTrace(IncludeTraceData includeHeartRateTrace) {
        this.includeHeartRateTrace = includeHeartRateTrace;
    }

    public void setIncludeSpeedTrace(IncludeTraceData includeSpeedTrace) {
        this.includeSpeedTrace = includeSpeedTrace;
    }

    public void setIncludeStepTrace(IncludeTraceData includeStepTrace) {
        this.includeStepTrace = includeStepTrace;
    }

    public void setLastUpdatedAt(Long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public void setSyncedUntil(Long syncedUntil) {
        this.syncedUntil = syncedUntil;
    }

    public void setUploadSessions(List<RunSessionUploadRequest> uploadSessions) {
        this.uploadSessions = uploadSessions;
    }

    @Override
    public String toString() {
        // Prints every field. The upload list is rendered through List.toString, which calls
        // RunSessionUploadRequest.toString on each entry. The output therefore grows with the
        // number of queued sessions but holds none of their trace objects.
        return "SyncSessionRequest [page=" + page + ", perPage=" + perPage + ", lastUpdatedAt=" + lastUpdatedAt +
                ", syncedUntil=" + syncedUntil +
                ", includeGpsTrace=" + includeGpsTrace + ", includeHeartRateTrace=" + includeHeartRateTrace +
                ", includeStepTrace=" + includeStepTrace +
                ", includeCadenceTrace=" + includeCadenceTrace + ", includeSpeedTrace=" + includeSpeedTrace +
                ", includeElevationTrace=" + includeElevationTrace + ", uploadSessions=" + uploadSessions + "]";
    }

}
