/*
 * Splits a number under a hundred into French clip names, with 17 to 19 and the seventies and
 * nineties built on a lower ten.
 */
package com.dradatro.android.common.voicefeedback;

import java.util.List;

/**
 * French: 21 is "20" "et" "1", 17 is "10" "7", 70 to 79 count on from 60 ("60" "12", and 71
 * "60" "et" "11") and 90 to 99 from 80.
 */
public class FrenchTTSEngine extends TTSEngine {
    @Override
    protected void addBelowHundred(List<String> clips, int number) {
        if (number <= 16) {
            clips.add(String.valueOf(number));
        } else if (number < 20) {
            clips.add("10");
            clips.add(String.valueOf(number - 10));
        } else {
            // 75 gives tens 60 and rest 15, spoken "60" "15"; 92 gives tens 80 and rest 12.
            int tens = number >= 70 ? (number >= 80 ? 80 : 60) : number / 10 * 10;
            int rest = number - tens;
            clips.add(String.valueOf(tens));
            // 81 is "80" "1" and 91 "80" "11", both without "et".
            if (rest == 1 && tens != 80 || rest == 11 && tens == 60) {
                clips.add("et");
            }
            if (rest > 0) {
                // The rest is always under 20 here, so 77 gives "60" "10" "7".
                addBelowHundred(clips, rest);
            }
        }
    }
}
