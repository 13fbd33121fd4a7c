/*
 * Spells numbers under a hundred as Italian clips through the base tens-then-ones helper, passing
 * 20.
 */
package com.dradatro.android.common.voicefeedback;

import java.util.List;

/** Italian: 21 is "20" "1". */
public class ItalianTTSEngine extends TTSEngine {
    @Override
    protected void addBelowHundred(List<String> clips, int number) {
        addTensThenOnes(clips, number, 20);
    }
}
