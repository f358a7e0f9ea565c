/*
 * Checks how FontHandlingRuleCollection maps a font name to a charset through plain and pattern
 * rules, and that a pattern that fails to compile adds no rule.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FontHandlingRuleCollectionTest {

    @Test
    void latestMatchingRuleWinsAndNamesMatchIgnoringCase() {
        FontHandlingRuleCollection rules = new FontHandlingRuleCollection();
        rules.addRule("Wingdings", 2);
        rules.addRule("Arial", 0);
        rules.addRegexRule("^ar.*", 161);
        // ^ar.* matches ARIAL Black only when case is ignored, and it was added after the Arial
        // rule, so 161 wins.
        assertEquals(161, rules.resolveCharset("ARIAL Black"));
        assertEquals(2, rules.resolveCharset("WINGDINGS"));
        // A name that no rule matches resolves to 0.
        assertEquals(0, rules.resolveCharset("Times New Roman"));
    }

    @Test
    void patternThatDoesNotCompileIsRefused() {
        FontHandlingRuleCollection rules = new FontHandlingRuleCollection();
        assertThrows(PresentationException.class, () -> rules.addRegexRule("[Arial", 1));
        assertEquals(0, rules.getCount());
    }
}
