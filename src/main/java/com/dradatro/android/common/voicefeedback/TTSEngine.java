package com.dradatro.android.common.voicefeedback;

import java.util.ArrayList;
import java.util.List;

/**
 * Says numbers with the clips of one language: each language splits a number into the clips of
 * the words that say it, named by the number they say ("20", "3") or by the word ("und").
 */
public abstract class TTSEngine {

    /** The clip names that say the number, in the order they are played. */
    public List<String> createNumberCommand(int number) {
        List<String> clips = new ArrayList<>();
        if (number < 0) {
            number = -number;
        }
        if (number >= 100) {
            addHundreds(clips, number / 100);
            number %= 100;
            if (number == 0) {
                return clips;
            }
        }
        addBelowHundred(clips, number);
        return clips;
    }

    /** "3" "hundred" for 300 in the languages that count hundreds that way. */
    protected void addHundreds(List<String> clips, int hundreds) {
        clips.add(String.valueOf(hundreds));
        clips.add("100");
    }

    /** The clips of 0 to 99. */
    protected abstract void addBelowHundred(List<String> clips, int number);

    /** Tens then ones, as English and Italian say 21: "20" "1". */
    protected static void addTensThenOnes(List<String> clips, int number, int singleWordsUpTo) {
        if (number <= singleWordsUpTo || number % 10 == 0) {
            clips.add(String.valueOf(number));
        } else {
            clips.add(String.valueOf(number / 10 * 10));
            clips.add(String.valueOf(number % 10));
        }
    }
}
