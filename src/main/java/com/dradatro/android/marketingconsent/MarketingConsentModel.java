/*
 * Holds the marketing-consent screen's content: a background resource id, several texts, a bullet
 * list and fine print. It is written to and read from a Parcel field by field in one fixed order.
 * equals, hashCode and toString each cover all seven fields.
 */
package com.dradatro.android.marketingconsent;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public final class MarketingConsentModel implements Parcelable {
    public final int backgroundResId;
    public final String title;
    public final String description;
    public final List<String> bullets;
    public final String primaryCtaLabel;
    public final String secondaryCtaLabel;
    public final String finePrint;

    public MarketingConsentModel(int backgroundResId, String title, String description,
        List<String> bullets, String primaryCtaLabel, String secondaryCtaLabel, String finePrint) {
        // Kotlin's parameter check throws when title, description or either CTA label is null.
        // bullets and finePrint are not checked and may be null.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(primaryCtaLabel, "primaryCtaLabel");
        Intrinsics.checkParameterIsNotNull(secondaryCtaLabel, "secondaryCtaLabel");
        this.backgroundResId = backgroundResId;
        this.title = title;
        this.description = description;
        this.bullets = bullets;
        this.primaryCtaLabel = primaryCtaLabel;
        this.secondaryCtaLabel = secondaryCtaLabel;
        this.finePrint = finePrint;
    }

    public static final class MarketingConsentModelCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads in exactly the order writeToParcel writes: int, title, description, bullet
            // list, primary label, secondary label, fine print. Changing the order on one side
            // only shifts every later field. A null list written by writeStringList comes back
            // null from createStringArrayList, and the constructor accepts that.
            return new MarketingConsentModel(
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.createStringArrayList(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        /**
         * Returns a MarketingConsentModel array of the requested length with every slot null.
         */
        public Object[] newArray(int size) {
            return new MarketingConsentModel[size];
        }
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR, so this
     * name must stay.
     */
    public static final Parcelable.Creator CREATOR = new MarketingConsentModelCreator();

    @Override
    public int describeContents() {
        // 0 declares that the parceled form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics
                .checkParameterIsNotNull(parcel, "parcel");

        parcel.writeInt(this.backgroundResId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeStringList(this.bullets);
        parcel.writeString(this.primaryCtaLabel);
        parcel.writeString(this.secondaryCtaLabel);
        parcel.writeString(this.finePrint);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once. Otherwise the other object must be a
        // MarketingConsentModel whose seven fields all match by null-safe equals.
        if (this != o) {
            if (o instanceof MarketingConsentModel) {
                MarketingConsentModel model = (MarketingConsentModel) o;
                if (this.backgroundResId == model.backgroundResId && Intrinsics.areEqual(this.title, model.title)
                        && Intrinsics.areEqual(this.description, model.description) && Intrinsics
                        .areEqual(this.bullets, model.bullets)
                        && Intrinsics.areEqual(this.primaryCtaLabel, model.primaryCtaLabel)
                        && Intrinsics.areEqual(this.secondaryCtaLabel, model.secondaryCtaLabel)
                        && Intrinsics.areEqual(this.finePrint, model.finePrint)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Computes resId·31^6 + title·31^5 + description·31^4 + bullets·31^3 + primary·31^2 +
        // secondary·31 + finePrint, counting each null field as 0 and letting int overflow wrap.
        // For example, resId 1 with every other hash 0 gives 31^6 = 887503681. Models that are
        // equal by equals get equal hashes.
        int result = this.backgroundResId * 31;
        String text = this.title;
        int hash = ((result + (text != null ? text.hashCode() : 0)) * 31 + (
                this.description != null ? this.description.hashCode() : 0)) * 31 + (
                this.bullets != null ? this.bullets.hashCode() : 0);
        result = (hash * 31 + (this.primaryCtaLabel != null ? this.primaryCtaLabel.hashCode() : 0)) * 31;
        text = this.secondaryCtaLabel;
        hash = (result + (text != null ? text.hashCode() : 0)) * 31;
        String finePrintText = this.finePrint;
        return hash + (finePrintText != null ? finePrintText.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MarketingConsentModel(backgroundResId=" + this.backgroundResId + ", title=" + this.title
                + ", description=" + this.description + ", bullets=" + this.bullets + ", primaryCtaLabel="
                + this.primaryCtaLabel + ", secondaryCtaLabel=" + this.secondaryCtaLabel + ", finePrint="
                + this.finePrint + ")";
    }
}
