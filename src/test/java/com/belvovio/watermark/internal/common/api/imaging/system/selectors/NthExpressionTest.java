/*
 * Parses nth expressions with NthExpression and reads numbers with units through NthLexer. format
 * writes the coefficient before N and then a signed constant: a coefficient of 1 is left out, -n
 * keeps -1, and a bare constant gets a plus sign.
 */
package com.belvovio.watermark.internal.common.api.imaging.system.selectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.common.api.imaging.system.lexers.NthLexer;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import org.junit.jupiter.api.Test;

class NthExpressionTest {

    @Test
    void parsesCoefficientVariableAndConstant() {
        assertEquals("2N+1", NthExpression.parse("2n+1").format());
        assertEquals("-1N+3", NthExpression.parse("-n+3").format());
        // Spaces around the operator are accepted.
        assertEquals("3N-2", NthExpression.parse("3n - 2").format());
        assertEquals("+7", NthExpression.parse("7").format());
        assertEquals("N", NthExpression.parse("n").format());
    }

    @Test
    void keywordsStandForTheirForms() {
        assertEquals("2N+1", NthExpression.parse("odd").format());
        // Keywords match in any case, and EVEN gives 2N with no constant written for zero.
        assertEquals("2N", NthExpression.parse("EVEN").format());
    }

    @Test
    void unitIsSplitFromTheNumber() {
        NthLexer lex = new NthLexer(new StringReader("12.5px"));
        assertEquals(NthLexer.TOKEN_PX, lex.nextToken());
        // The px token carries only the number as its text.
        assertEquals("12.5", lex.getTokenText());
        lex = new NthLexer(new StringReader("40"));
        assertEquals(NthLexer.TOKEN_INT, lex.nextToken());
        assertEquals("40", lex.getTokenText());
        // A unit followed by more letters gives an error token, not px.
        assertEquals(NthLexer.TOKEN_ERROR, new NthLexer(new StringReader("3pxx")).nextToken());
    }

    @Test
    void numberEndingInADotIsAnError() {
        NthLexer lex = new NthLexer(new StringReader("12.x"));
        // A dot with no digit after it throws instead of returning an error token.
        assertThrows(InvalidFormatException.class, lex::nextToken);
    }
}
