/*
 * Holds three nullable connection flags; null stands for not set, as distinct from false.
 */
package at.dradatro.server.comm.resources.data.user;

public class UserSettings {

    private Boolean garminConnected;
    private Boolean jawboneConnected;

    private Boolean jalriNoConnected;
    /**
     * All three flags start out null.
     */
    public UserSettings() {
        super();
    }

    /**
     * Sets only jalriNoConnected. The garmin and jawbone flags stay null.
     */
    public UserSettings(Boolean jalriNoConnected) {
        super();
        this.jalriNoConnected = jalriNoConnected;
    }

    public Boolean getGarminConnected() {
        return this.garminConnected;
    }

    public Boolean getJawboneConnected() {
        return this.jawboneConnected;
    }

    public Boolean getJalriNoConnected() {
        return this.jalriNoConnected;
    }

    public void setGarminConnected(Boolean garminConnected) {
        this.garminConnected = garminConnected;
    }

    public void setJawboneConnected(Boolean jawboneConnected) {
        this.jawboneConnected = jawboneConnected;
    }

    public void setJalriNoConnected(Boolean jalriNoConnected) {
        this.jalriNoConnected = jalriNoConnected;
    }
}
