/*
 * Checks StringHelper.format: "{{" and "}}" become single braces, "{0,5}" pads "ab" on the left to
 * 5 characters, "{1,-5}" pads "cd" on the right, and index 2 with only two arguments throws.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import org.junit.jupiter.api.Test;

class StringHelperTest {

    @Test
    void formatPadsAlignedItemsAndUnescapesBraces() {
        assertEquals("{   ab|cd   }", StringHelper.format("{{{0,5}|{1,-5}}}", "ab", "cd"));
    }

    @Test
    void formatRejectsAnIndexPastTheArguments() {
        assertThrows(InvalidFormatException.class, () -> StringHelper.format("{0}{2}", "a", "b"));
    }
}
