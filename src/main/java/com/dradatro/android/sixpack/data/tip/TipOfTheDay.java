/*
 * Represents one tip by its number. It reads its title and content from string-array resources on
 * demand and carries all three through a Parcel. title and content stay null until loadStrings
 * runs, or until they come from a Parcel.
 */
package com.dradatro.android.sixpack.data.tip;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.sixpack.lite.R;

/**
 * One tip of the day. Tips are numbered from 1; their texts are the entries of the tip_titles and
 * tip_contents arrays at number - 1, read by loadStrings.
 */
public class TipOfTheDay implements Parcelable {
    private final int number;
    private String title;
    private String content;

    public TipOfTheDay(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Tip number 1 reads index 0 of each array. A number below 1, or above an array's length,
     * throws ArrayIndexOutOfBoundsException. Each call fetches the arrays again and overwrites
     * both texts.
     */
    public void loadStrings(Context context) {
        title = context.getResources().getStringArray(R.array.tip_titles)[number - 1];
        content = context.getResources().getStringArray(R.array.tip_contents)[number - 1];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of number, title and content must match the read order in
        // createFromParcel. Null texts pass through, because writeString and readString both
        // accept null.
        dest.writeInt(number);
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Parcelable.Creator<TipOfTheDay> CREATOR = new Parcelable.Creator<TipOfTheDay>() {
        @Override
        public TipOfTheDay createFromParcel(Parcel source) {
            TipOfTheDay tip = new TipOfTheDay(source.readInt());
            tip.title = source.readString();
            tip.content = source.readString();
            return tip;
        }

        @Override
        public TipOfTheDay[] newArray(int size) {
            return new TipOfTheDay[size];
        }
    };
}
