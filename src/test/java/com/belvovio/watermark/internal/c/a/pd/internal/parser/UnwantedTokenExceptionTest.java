/*
 * Checks what UnwantedTokenException reads from a ParserInput and how its toString names the token
 * found and the type expected.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class UnwantedTokenExceptionTest {

    /**
     * A stub input at index 4 whose next token, lookAhead(1), is the given symbol; every other
     * look-ahead gives null.
     */
    private static ParserInput input(final Symbol current) {
        return new ParserInput() {
            public int index() {
                return 4;
            }

            public Symbol lookAhead(int i) {
                return i == 1 ? current : null;
            }
        };
    }

    @Test
    void reportsTheTokenFoundAndTheTypeExpected() {
        // The third argument is the line, as the getLine check below shows.
        Symbol found = new Symbol(12, "Tj", 3, 7);
        UnwantedTokenException e = new UnwantedTokenException(5, input(found));
        assertSame(found, e.getUnexpectedToken());
        assertEquals(4, e.getIndex());
        assertEquals(3, e.getLine());
        assertEquals("UnwantedTokenException(found=Tj, expected 5)", e.toString());
        // With an expected type of 0 the expected part is left out of the text.
        assertEquals("UnwantedTokenException(found=Tj)", new UnwantedTokenException(0, input(found)).toString());
    }

    @Test
    void withoutATokenNothingIsNamed() {
        assertEquals("UnwantedTokenException(found=)", new UnwantedTokenException().toString());
    }
}
