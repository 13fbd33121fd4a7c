/*
 * Speaks a count of tens, then "10", then the ones.
 */
package com.dradatro.android.common.voicefeedback;

import java.util.List;

/** Japanese: 21 is "2" "10" "1", 12 is "10" "2". */
public class JapaneseTTSEngine extends TTSEngine {
    @Override
    protected void addBelowHundred(List<String> clips, int number) {
        if (number <= 10) {
            clips.add(String.valueOf(number));
            return;
        }
        // The tens digit comes only from 20 up, so 10 to 19 start with "10"; 35 gives "3" "10" "5"
        // and 30 gives "3" "10".
        if (number >= 20) {
            clips.add(String.valueOf(number / 10));
        }
        clips.add("10");
        if (number % 10 > 0) {
            clips.add(String.valueOf(number % 10));
        }
    }
}
