/*
 * Splits 0 to 99 into Spanish clip names for createNumberCommand, joining tens and ones with the
 * "y" clip.
 */
package com.dradatro.android.common.voicefeedback;

import java.util.List;

/** Spanish: up to 30 one word each, then 31 is "30" "y" "1". */
public class SpainTTSEngine extends TTSEngine {
    @Override
    protected void addBelowHundred(List<String> clips, int number) {
        // Round tens such as 40 need no "y" and stay one clip.
        if (number <= 30 || number % 10 == 0) {
            clips.add(String.valueOf(number));
        } else {
            clips.add(String.valueOf(number / 10 * 10));
            clips.add("y");
            clips.add(String.valueOf(number % 10));
        }
    }
}
