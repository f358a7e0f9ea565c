/*
 * Compares byte arrays by content, one byte at a time, after converting each byte to an unsigned
 * value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

class ByteSequenceMatcher {
    public static boolean containsSequence(byte[] haystack, byte[] needle)
    {
        // Unequal lengths return false at once. With equal non-empty lengths, only index 0 passes
        // the bounds test in matchesAt, so the result is whole-array equality. Two empty arrays
        // give false because the loop never runs.
        if (haystack.length != needle.length)
            return false;
        for (int i = 0; i < haystack.length; i++)
        {
            if (matchesAt(haystack, i, needle))
                return true;
        }

        return false;
    }
    
    public static boolean matchesAt(byte[] haystack, int index, byte[] needle)
    {
        if (index + needle.length > haystack.length)
            return false;
        for (int j = index; j < index + needle.length; j++)
        {
            if (TypeUtils.toUnsignedInt(Byte.valueOf(haystack[j]), 6) != TypeUtils.toUnsignedInt(Byte.valueOf(needle[(j - index)]), 6))
                return false;
        }

        return true;
    }
}
