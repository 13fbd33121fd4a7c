/*
 * Maps a feeling level from 1 to 5 to its drawable resource, in a regular or a multi variant. It
 * also holds number formatters with fixed fraction digit limits. Each FractionFormatter is a
 * ThreadLocal, so each thread lazily gets its own NumberFormat, because NumberFormat instances are
 * not synchronized.
 */
package app.core;

import android.util.SparseIntArray;

import com.dradatro.android.sixpack.lite.R;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class FeelingIcons {

    /**
     * The arguments are the maximum, then the minimum, fraction digits: here up to two and none
     * forced, so in an English locale 2.5 prints as 2.5 and 2.0 as 2.
     */
    private static FractionFormatter twoDecimalsOptional = new FractionFormatter(2, 0);

    /**
     * Exactly one decimal: 2 prints as 2.0 and 2.46 as 2.5.
     */
    private static FractionFormatter oneDecimalFixed = new FractionFormatter(1, 1);

    private static FractionFormatter wholeNumbers = new FractionFormatter(0, 0);

    private static FractionFormatter oneDecimalSecondary = new FractionFormatter(1, 1);

    private static FractionFormatter oneDecimalTertiary = new FractionFormatter(1, 1);

    private static FractionFormatter wholeNumbersSecondary = new FractionFormatter(0, 0);

    private static FractionFormatter wholeNumbersTertiary = new FractionFormatter(0, 0);

    private static FractionFormatter upToOneDecimal = new FractionFormatter(1, 0);

    /**
     * Exactly two decimals, e.g. 1.5 prints as 1.50.
     */
    private static FractionFormatter twoDecimalsFixed = new FractionFormatter(2, 2);

    private static SparseIntArray iconCache = new SparseIntArray();

    /**
     * Selects the icon resource ID for a given feeling, either the multi variant or the regular one.
     *
     * @param feeling The feeling which indicates which icon should be chosen.
     * @param multi Indicates whether the multi icons should be used or not.
     * @return The resource ID for the feeling icon, or 0 for an unknown feeling.
     * */
    public static int getFeelingIcon(int feeling, boolean multi) {
        // Any value outside 1 to 5 falls through to 0, which names no resource, so callers should
        // treat 0 as no icon.
        switch (feeling) {
            case 1:
                if (multi) {
                    return R.drawable.ic_feeling_1_multi;
                }
                return R.drawable.ic_feeling_1;
            case 2:
                if (multi) {
                    return R.drawable.ic_feeling_2_multi;
                }
                return R.drawable.ic_feeling_2;
            case 3:
                if (multi) {
                    return R.drawable.ic_feeling_3_multi;
                }
                return R.drawable.ic_feeling_3;
            case 4:
                if (multi) {
                    return R.drawable.ic_feeling_4_multi;
                }
                return R.drawable.ic_feeling_4;
            case 5:
                if (multi) {
                    return R.drawable.ic_feeling_5_multi;
                }
                return R.drawable.ic_feeling_5;
        }
        return 0;
    }

    static final class FractionFormatter extends ThreadLocal<NumberFormat> {

        private int maxFractionDigits;

        private int minFractionDigits;

        public FractionFormatter(int max, int min) {
            maxFractionDigits = max;
            minFractionDigits = min;
        }

        @Override protected final  NumberFormat initialValue() {
            // Built once per thread on its first get with the locale current at that moment; a
            // thread that already has one does not see a later locale change.
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
            numberFormat.setMaximumFractionDigits(maxFractionDigits);
            numberFormat.setMinimumFractionDigits(minFractionDigits);
            return numberFormat;
        }
    }
}
