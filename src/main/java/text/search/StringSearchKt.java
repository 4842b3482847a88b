/*
 * Finds the first index of a character in a CharSequence at or after a start index, optionally
 * ignoring case. Case-sensitive searches on a String go to String.indexOf, and everything else is
 * scanned one character at a time with CharsKt.equals, up to the bound that lastIndex gives.
 */
package text.search;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public class StringSearchKt extends TextBase
{
    public static int indexOfChar(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask) {
        // bits of mask mark arguments left at their default values
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        // The case-sensitive path takes String's own search for a String; other sequences, such as
        // a StringBuilder, go through the loop below.
        if (!ignoreCase && charSequence instanceof String) {
            return ((String) charSequence).indexOf(c, startIndex);
        }
        char[] chars = {c};
        if (!ignoreCase && charSequence instanceof String) {
            return ((String) charSequence).indexOf(ArraysKt.single(chars), startIndex);
        }
        // A negative start is treated as 0, so -3 scans from the beginning.
        if (startIndex < 0) {
            startIndex = 0;
        }
        int last = lastIndex(charSequence);
        // An empty sequence has lastIndex -1, and a start past the end skips the scan, so both
        // return -1.
        if (startIndex <= last) {
            while (true) {
                char charAt = charSequence.charAt(startIndex);
                int length = chars.length;
                int j = 0;
                // j doubles as the match flag: 1 when the character matches an entry of chars, 0
                // when none does.
                while (true) {
                    if (j >= length) {
                        j = 0;
                        break;
                    } else if (CharsKt.equals(chars[j], charAt, ignoreCase)) {
                        j = 1;
                        break;
                    } else {
                        j++;
                    }
                }
                if (j != 0) {
                    return startIndex;
                }
                if (startIndex == last) {
                    break;
                }
                startIndex++;
            }
        }
        return -1;
    }

    public static final int lastIndex(CharSequence charSequence)
    {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        return charSequence.length() - 1;
    }

}
