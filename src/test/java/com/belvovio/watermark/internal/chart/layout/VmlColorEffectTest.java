/*
 * Parses VML colour strings that end in an effect into a ColorFormat, then checks the operation
 * type and parameter of the first effect.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CssValueParser;
import org.junit.jupiter.api.Test;

class VmlColorEffectTest {

    /** VML lighten(n) is a tint and darken(n) a shade of n/255; subtract(n) lowers red, green, blue. */
    @Test
    void lightenTintsDarkenShadesSubtractLowers() {
        ColorFormat lighter = new ColorFormat(null);
        new CssValueParser("silver lighten(51)").parseColor(lighter);
        assertEquals(0, lighter.getEffects().get(0).getOperationType());
        // The parameter is n/255, so 51/255 gives 0.2.
        assertEquals(0.2f, lighter.getEffects().get(0).getParameter(), 1e-6);

        ColorFormat darker = new ColorFormat(null);
        new CssValueParser("silver darken(51)").parseColor(darker);
        // darken gives operation type 1, where lighten gives 0.
        assertEquals(1, darker.getEffects().get(0).getOperationType());

        ColorFormat lowered = new ColorFormat(null);
        new CssValueParser("silver subtract(51)").parseColor(lowered);
        assertEquals(18, lowered.getEffects().get(0).getOperationType());
        // subtract gives type 18 with the parameter negated: -51/255 = -0.2.
        assertEquals(-0.2f, lowered.getEffects().get(0).getParameter(), 1e-6);
    }
}
