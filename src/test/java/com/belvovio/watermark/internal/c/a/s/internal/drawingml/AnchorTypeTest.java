/*
 * Checks that AnchorType maps anchor names to codes and back, with 0 for a name it does not know.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AnchorTypeTest {

    @Test
    void parsesNamesToTheirOneBasedCodeAndBack() {
        int code = AnchorType.parse("as-char");
        // Codes start at 1, which leaves 0 free to mean no match.
        assertEquals(5, code);
        assertEquals("as-char", AnchorType.nameOf(code));
    }

    @Test
    void parsesAnUnknownNameToZero() {
        assertEquals(0, AnchorType.parse("margin"));
    }
}
