/*
 * Describes one cross-selling offer as eight final values set once in the constructor, seven of
 * them ints. It travels between Android components as a Parcelable. writeToParcel packs all eight
 * into a single int array, and CREATOR rebuilds the item from that array by position.
 */
package com.dradatro.android.sixpack.data.tip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product offered with a tip of the day: its icon, description, button text, the store id or
 * URL it opens (isApp 1 for an app id) and its name, all as resource ids.
 */
public class CrossSellingItem implements Parcelable {
    private final int tipId;
    private final int productResId;
    private final int desciptionResId;
    private final int buttonTextResId;
    /**
     * An int resource id, not the address text itself. getIsApp says whether it names an app id.
     */
    private final int productUrl;
    private final int isApp;
    private final int productName;
    private final boolean redirectToPremium;

    public CrossSellingItem(int tipId, int productResId, int desciptionResId, int buttonTextResId, int productUrl,
            int isApp, int productName, boolean redirectToPremium) {
        this.tipId = tipId;
        this.productResId = productResId;
        this.desciptionResId = desciptionResId;
        this.buttonTextResId = buttonTextResId;
        this.productUrl = productUrl;
        this.isApp = isApp;
        this.productName = productName;
        this.redirectToPremium = redirectToPremium;
    }

    public int getTipId() {
        return tipId;
    }

    public int getProductResId() {
        return productResId;
    }

    public int getDesciptionResId() {
        return desciptionResId;
    }

    public int getButtonTextResId() {
        return buttonTextResId;
    }

    public int getProductUrl() {
        return productUrl;
    }

    public int getIsApp() {
        return isApp;
    }

    public int getProductName() {
        return productName;
    }

    public boolean isRedirectToPremium() {
        return redirectToPremium;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the item holds only ints and a boolean and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order is the wire format, and createFromParcel reads it back by index, so a
        // new field must go into both places at the same position. The boolean travels as an int,
        // 1 for true and 0 for false.
        dest.writeIntArray(new int[]{tipId, productResId, desciptionResId, buttonTextResId, productUrl, isApp, productName,
                redirectToPremium ? 1 : 0});
    }

    public static final Parcelable.Creator<CrossSellingItem> CREATOR = new Parcelable.Creator<CrossSellingItem>() {
        @Override
        public CrossSellingItem createFromParcel(Parcel source) {
            int[] v = source.createIntArray();
            // Only the value 1 gives true. A redirectToPremium written as true arrives as v[7] ==
            // 1 and is restored as true, and any other number gives false.
            return new CrossSellingItem(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7] == 1);
        }

        @Override
        public CrossSellingItem[] newArray(int size) {
            return new CrossSellingItem[size];
        }
    };
}
