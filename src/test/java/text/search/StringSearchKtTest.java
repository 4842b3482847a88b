/*
 * Unit tests for StringSearchKt.indexOfChar covering the start index, case handling, and -1 when
 * absent.
 */
package text.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringSearchKtTest {

    @Test
    public void indexOfCharIgnoresCaseFromStartIndexAndGivesMinusOneWhenAbsent() {
        // Start 1 skips index 0, and ignoring case, the A at index 4 matches.
        assertEquals(4, StringSearchKt.indexOfChar("abcdAbc", 'a', 1, true, 0));
        assertEquals(-1, StringSearchKt.indexOfChar("abcd", 'x', 0, true, 0));
    }

    @Test
    public void caseSensitiveSearchTakesAnyCharSequence() {
        assertEquals(3, StringSearchKt.indexOfChar(new StringBuilder("aAbA"), 'A', 2, false, 0));
    }
}
