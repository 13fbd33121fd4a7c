/*
 * Returns one page of a sync: two time values, the paging values page and perPage, sessions split
 * across two lists of RunSessionDetails, and a flag for whether more items exist. All fields are
 * nullable references set only through setters with no defaults, so a reader has to handle any of
 * them being null.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import java.util.List;

public class SyncSessionResponse {

    private Long now;
    private Long syncedUntil;
    private Integer page;
    private Integer perPage;
    /**
     * sessions and invalidSessions share the same element type, so the only thing that separates
     * the two groups is the list an entry sits in.
     */
    private List<RunSessionDetails> sessions;
    private List<RunSessionDetails> invalidSessions;
    /**
     * A Boolean rather than a boolean, so it stays null when never set. A reader that unboxes it
     * then gets a NullPointerException instead of false.
     */
    private Boolean moreItemsAvailable;

    public List<RunSessionDetails> getInvalidSessions() {
        return invalidSessions;
    }

    public Boolean getMoreItemsAvailable() {
        return moreItemsAvailable;
    }

    public Long getNow() {
        return now;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public List<RunSessionDetails> getSessions() {
        return sessions;
    }

    public Long getSyncedUntil() {
        return syncedUntil;
    }

    public void setInvalidSessions(List<RunSessionDetails> invalidSessions) {
        this.invalidSessions = invalidSessions;
    }

    public void setMoreItemsAvailable(Boolean moreItemsAvailable) {
        this.moreItemsAvailable = moreItemsAvailable;
    }

    public void setNow(Long now) {
        this.now = now;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public void setSessions(List<RunSessionDetails> sessions) {
        this.sessions = sessions;
    }

    public void setSyncedUntil(Long syncedUntil) {
        this.syncedUntil = syncedUntil;
    }

    @Override
    public String toString() {
        // Prints both lists through List.toString, so each RunSessionDetails entry is rendered by
        // its own toString.
        return "SyncSessionResponse [now=" + now + ", syncedUntil=" + syncedUntil + ", page=" + page + ", " +
                "perPage=" + perPage +
                ", sessions=" + sessions + ", invalidSessions=" + invalidSessions + ", moreItemsAvailable=" +
                moreItemsAvailable + "]";
    }

}
