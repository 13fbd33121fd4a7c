/*
 * Speaks the ones before the tens, joined by "und".
 */
package com.dradatro.android.common.voicefeedback;

import java.util.List;

/** German: 21 is "1" "und" "20". */
public class GermanTTSEngine extends TTSEngine {
    @Override
    protected void addBelowHundred(List<String> clips, int number) {
        // Up to 20 and every round ten are one clip; 47 gives "7" "und" "40".
        if (number <= 20 || number % 10 == 0) {
            clips.add(String.valueOf(number));
        } else {
            clips.add(String.valueOf(number % 10));
            clips.add("und");
            clips.add(String.valueOf(number / 10 * 10));
        }
    }
}
