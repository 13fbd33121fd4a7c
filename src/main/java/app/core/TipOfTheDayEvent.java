/*
 * Builds a hidden entry recording which tip was shown, with its number, headline and details as
 * extras and a tip image key.
 */
package app.core;

public final class TipOfTheDayEvent extends EntryData {
    public TipOfTheDayEvent(int tipNumber, String tipHeadline, String tipDetails) {
        super("Sixpack.tipOfTheDay", EventCategory.SIXPACK);
        this.extras.put("tipNumber", Integer.valueOf(tipNumber));
        this.extras.put("tipHeadline", tipHeadline);
        this.extras.put("tipDetails", tipDetails);
        this.imageUrl = "tip";
        this.isVisible = false;
    }
}
