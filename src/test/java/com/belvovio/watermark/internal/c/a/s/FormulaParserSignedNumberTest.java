/*
 * Feeds transform text through FormulaLexer and FormulaParser and records each builder callback as
 * a line of text. The labels are the test's own names for the callbacks. The expected lists
 * require applyOne for rotate and applyNamed for translate, with the number passed exactly as
 * written.
 */
package com.belvovio.watermark.internal.c.a.s;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A transform argument that is a negative whole number ("rotate(-20)", "translate (-2cm 3cm)")
 * reaches the builder as the number it writes.
 */
class FormulaParserSignedNumberTest {

    private static List<String> parse(String transform) {
        // The list is final so that the anonymous builder can add to it.
        final List<String> calls = new ArrayList<String>();
        FormulaParser parser = new FormulaParser(new FormulaLexer(transform));
        parser.setBuilder(new FormulaBuilder() {
            public void applyOne(String value) {
                calls.add("rotate " + value);
            }

            public void applyPair(String first, String last) {
                calls.add("scale " + first + " " + last);
            }

            public void applyFormula(String value) {
                calls.add("skewX " + value);
            }

            public void applyName(String value) {
                calls.add("skewY " + value);
            }

            public void applyNamed(String first, String last) {
                calls.add("translate " + first + " " + last);
            }
        });
        // The builder is set before parse, so every callback reaches the list.
        parser.parse();
        return calls;
    }

    @Test
    void negativeWholeNumbersAreNumbers() {
        assertEquals(Arrays.asList("rotate -20"), parse("rotate(-20)"));
        // The space before the parenthesis is allowed, and the unit stays attached to each number.
        assertEquals(Arrays.asList("translate -2cm 3cm"), parse("translate (-2cm 3cm)"));
    }
}
