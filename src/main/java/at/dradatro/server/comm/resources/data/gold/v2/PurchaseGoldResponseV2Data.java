package at.dradatro.server.comm.resources.data.gold.v2;

/** A stored gold purchase, by its id. */
public class PurchaseGoldResponseV2Data {
    private String id;

    public String getId() {
        return id;
    }
}
