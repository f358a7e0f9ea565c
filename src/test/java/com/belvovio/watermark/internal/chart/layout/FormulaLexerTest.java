/*
 * Feeds short strings to FormulaLexer and compares each token's type, text and line with an
 * expected string. The tokens helper reads until a token of type 0, which ends the input, and
 * writes each token as type:text@line.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FormulaLexerTest {

    private static String tokens(String input) {
        FormulaLexer lexer = new FormulaLexer(input);
        StringBuilder result = new StringBuilder();
        for (SyntaxToken token = lexer.nextToken(); token.type != 0; token = lexer.nextToken()) {
            result.append(token.type).append(':').append(token.text).append('@').append(token.lineNumber).append(' ');
        }
        return result.toString().trim();
    }

    @Test
    void keywordsNumbersAndPunctuationAreTyped() {
        assertEquals("2:rotate@1 7:(@1 1:45@1 8:)@1 6:translate@1 7:(@1 1:1.5@1 9:,@1 1:2@1 8:)@1",
                tokens("rotate(45) translate(1.5,2)"));
    }

    @Test
    void partialKeywordKeepsWhatMatchedAndCommentsKeepLineNumbers() {
        // The lexer keeps ro as one type-10 token when the keyword match fails at x, then lexes x
        // on its own.
        assertEquals("10:ro@1 10:x@1", tokens("rox"));
        assertEquals("3:scale@1 7:(@1 1:2@1 8:)@1 4:skewX@2", tokens("scale(2) ; a comment\nskewX"));
    }

    @Test
    void byteOrderMarkIsSkippedAndABrokenOneRefused() {
        assertEquals("2:rotate@1", tokens("\uFEFFrotate"));
        // U+F000 starts with the byte EF too, but is not a byte order mark.
        assertThrows(SyntaxException.class, () -> new FormulaLexer("\uF000rotate"));
    }
}
