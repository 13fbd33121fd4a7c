/*
 * Checks how each language engine splits a number into spoken clips. English states hundreds as a
 * count and a 100 clip. German puts the unit before the tens, joined by "und". French builds 71
 * and 77 from 60 plus 11 or 10 and 7, with "et" only before 11. Spanish joins with "y". Japanese
 * puts a tens multiplier before 10 only when it is above one.
 */
package com.dradatro.android.common.voicefeedback;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TTSEngineTest {

    @Test
    public void eachLanguageSaysANumberWithTheClipsOfItsWords() {
        assertEquals(asList("20", "1"), new EnglishTTSEngine().createNumberCommand(21));
        assertEquals(asList("1", "100", "5"), new EnglishTTSEngine().createNumberCommand(105));
        assertEquals(asList("1", "und", "20"), new GermanTTSEngine().createNumberCommand(21));
        assertEquals(asList("60", "10", "7"), new FrenchTTSEngine().createNumberCommand(77));
        assertEquals(asList("60", "et", "11"), new FrenchTTSEngine().createNumberCommand(71));
        assertEquals(asList("80", "1"), new FrenchTTSEngine().createNumberCommand(81));
        assertEquals(asList("30", "y", "1"), new SpainTTSEngine().createNumberCommand(31));
        assertEquals(asList("2", "10", "1"), new JapaneseTTSEngine().createNumberCommand(21));
        assertEquals(asList("10", "2"), new JapaneseTTSEngine().createNumberCommand(12));
    }
}
