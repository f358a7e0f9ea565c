package com.belvovio.watermark.internal.svg.path;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A class attribute is a white-space separated list of class names (SVG 1.1, 6.4); a class
 * selector ".a" matches an element whose list holds "a" (CSS2 5.8.3).
 */
class CssRuleSetClassListTest {

    @Test
    void eachClassOfTheListTakesItsRule() {
        CssRuleSet sheet = new CssRuleSet();
        sheet.parseRules(".a { fill:red } .b { stroke:blue } .c { opacity:0.5 }");

        assertEquals("fill:red;stroke:blue", sheet.getRules("a b"));
        assertEquals("fill:red;stroke:blue", sheet.getRules(" b  a "));
        assertEquals("fill:red", sheet.getRules("a"));
        assertEquals("", sheet.getRules("d"));
    }
}
