package at.dradatro.server.comm.resources.data.gold.v2;

/** The backend's answer to a verified gold purchase: the purchase it stored. */
public class PurchaseGoldResponseV2 {
    private PurchaseGoldResponseV2Data data;

    public PurchaseGoldResponseV2Data getData() {
        return data;
    }
}
