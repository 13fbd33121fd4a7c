/*
 * Keeps a lazily created single instance that maps tip ids to CrossSellingItem entries built from
 * image, string and url resource ids. getInstance creates the instance and fills the map on its
 * first call only, and every later call returns that same object unchanged. Callers then ask
 * getCrossItem for a tip id and receive either the matching item or null, with items flagged as
 * redirecting to premium held back once premium is unlocked. The map is never modified after the
 * first fill.
 */
package com.dradatro.android.sixpack.data.tip;

import com.dradatro.android.sixpack.lite.R;

import java.util.HashMap;

public class CrossSellingMap {

    /**
     * Keyed by tip id; the keys are sparse (0, 1, 2, 5, 8 and so on up to 51), so most ids in that
     * range have no entry and lead to a null result.
     */
    private HashMap<Integer, CrossSellingItem> crossMap;
    /**
     * Null until the first getInstance call, which creates and fills it; the creation check is not
     * synchronized.
     */
    private static CrossSellingMap sInstance;

    /**
     * Private so the only way to get an instance is getInstance, which fills the map itself after
     * construction.
     */
    private CrossSellingMap() {
        crossMap = new HashMap<>();
    }

    /**
     * The map is filled only inside the null check, so the twenty-one entries below are added
     * exactly once per process on the instance being created.
     */
    public static CrossSellingMap getInstance() {
        if (sInstance == null) {
            sInstance = new CrossSellingMap();

            // Each key equals the first constructor argument of its item. Entries using the gold
            // drawable pass 0 as the sixth argument and true as the last, while those using a
            // launcher mipmap pass 1 and false.
            sInstance.crossMap.put(0, new CrossSellingItem(0, R.mipmap.ic_launcher_pushups_pro, R.string.cross_selling_desc_1, R.string.cross_selling_btn_1, R.string.cross_selling_url_pushups_pro, 1, R.string.cross_selling_prod_pushups_pro, false));
            sInstance.crossMap.put(1, new CrossSellingItem(1, R.drawable.ic_gold_multi, R.string.cross_selling_desc_2, R.string.cross_selling_btn_2, R.string.cross_selling_url_gold, 0, R.string.cross_selling_prod_gold, true));
            sInstance.crossMap.put(2, new CrossSellingItem(2, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_3, R.string.cross_selling_btn_3, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(5, new CrossSellingItem(5, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_6, R.string.cross_selling_btn_6, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(8, new CrossSellingItem(8, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_9, R.string.cross_selling_btn_9, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(16, new CrossSellingItem(16, R.drawable.ic_gold_multi, R.string.cross_selling_desc_17, R.string.cross_selling_btn_17, R.string.cross_selling_url_gold, 0, R.string.cross_selling_prod_gold, true));
            sInstance.crossMap.put(17, new CrossSellingItem(17, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_18, R.string.cross_selling_btn_18, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(19, new CrossSellingItem(19, R.drawable.ic_gold_multi, R.string.cross_selling_desc_20, R.string.cross_selling_btn_20, R.string.cross_selling_url_gold, 0, R.string.cross_selling_prod_gold, true));
            sInstance.crossMap.put(21, new CrossSellingItem(21, R.drawable.ic_gold_multi, R.string.cross_selling_desc_22, R.string.cross_selling_btn_22, R.string.cross_selling_url_gold, 0, R.string.cross_selling_prod_gold, true));
            sInstance.crossMap.put(24, new CrossSellingItem(24, R.mipmap.ic_launcher_pushups_pro, R.string.cross_selling_desc_25, R.string.cross_selling_btn_25, R.string.cross_selling_url_pushups_pro, 1, R.string.cross_selling_prod_pushups_pro, false));
            sInstance.crossMap.put(25, new CrossSellingItem(25, R.mipmap.ic_launcher_squats_pro, R.string.cross_selling_desc_26, R.string.cross_selling_btn_26, R.string.cross_selling_url_squats_pro, 1, R.string.cross_selling_prod_squats_pro, false));
            sInstance.crossMap.put(26, new CrossSellingItem(26, R.drawable.ic_gold_multi, R.string.cross_selling_desc_27, R.string.cross_selling_btn_27, R.string.cross_selling_url_gold, 0, R.string.cross_selling_prod_gold, true));
            sInstance.crossMap.put(27, new CrossSellingItem(27, R.mipmap.ic_launcher_pullups_pro, R.string.cross_selling_desc_28, R.string.cross_selling_btn_28, R.string.cross_selling_url_pullups_pro, 1, R.string.cross_selling_prod_pullups_pro, false));
            sInstance.crossMap.put(32, new CrossSellingItem(32, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_33, R.string.cross_selling_btn_33, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(33, new CrossSellingItem(33, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_34, R.string.cross_selling_btn_34, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(34, new CrossSellingItem(34, R.mipmap.ic_launcher_heartrate_pro, R.string.cross_selling_desc_35, R.string.cross_selling_btn_35, R.string.cross_selling_url_heartrate_pro, 1, R.string.cross_selling_prod_heartrate_pro, false));
            sInstance.crossMap.put(43, new CrossSellingItem(43, R.mipmap.ic_launcher_squats_pro, R.string.cross_selling_desc_45, R.string.cross_selling_btn_45, R.string.cross_selling_url_squats_pro, 1, R.string.cross_selling_prod_squats_pro, false));
            sInstance.crossMap.put(46, new CrossSellingItem(46, R.drawable.ic_gold_multi, R.string.cross_selling_desc_48, R.string.cross_selling_btn_48, R.string.cross_selling_url_gold, 0, R.string.cross_selling_prod_gold, true));
            sInstance.crossMap.put(47, new CrossSellingItem(47, R.mipmap.ic_launcher_heartrate_pro, R.string.cross_selling_desc_49, R.string.cross_selling_btn_49, R.string.cross_selling_url_heartrate_pro, 1, R.string.cross_selling_prod_heartrate_pro, false));
            sInstance.crossMap.put(49, new CrossSellingItem(49, R.mipmap.ic_launcher_dradatro_pro, R.string.cross_selling_desc_51, R.string.cross_selling_btn_51, R.string.cross_selling_url_dradatro_pro, 1, R.string.cross_selling_prod_dradatro_pro, false));
            sInstance.crossMap.put(51, new CrossSellingItem(51, R.mipmap.ic_launcher_pushups_pro, R.string.cross_selling_desc_53, R.string.cross_selling_btn_53, R.string.cross_selling_url_pushups_pro, 1, R.string.cross_selling_prod_pushups_pro, false));
        }
        return sInstance;
    }

    /**
     * Get the crossItem for a given tipId if available. Items that redirect to
     * premium are not returned when premium is already unlocked.
     *
     * @param tipID id of the tip
     * @param premiumUnlocked whether premium is unlocked
     * @return the matching item, or null
     */
    public CrossSellingItem getCrossItem(int tipID, boolean premiumUnlocked) {
        // Membership is checked first so an unknown tip id falls through to null; for example tip
        // id 3 has no entry and returns null.
        if (crossMap.keySet().contains(tipID)) {
            CrossSellingItem crossItem = crossMap.get(tipID);
            // An item is returned when premium is still locked, whatever its flag, or when it does
            // not redirect to premium; with premium unlocked, a redirecting item yields null
            // instead.
            if (!premiumUnlocked || !crossItem.isRedirectToPremium())
                return crossItem;
        }
        // Reached both for ids without an entry and for redirecting items that are suppressed once
        // premium is unlocked.
        return null;
    }

}
