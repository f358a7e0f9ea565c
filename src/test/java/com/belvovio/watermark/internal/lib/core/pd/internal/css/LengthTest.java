/*
 * Checks CSS Length comparison, unit conversion and ordering across absolute units, that
 * font-relative units differ from absolute ones, and that LengthValue reports auto until it is
 * given a length.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LengthTest {

    @Test
    void absoluteLengthsInDifferentUnitsCompareByTheirSize() {
        Length inch = CssValue.fromInches(1);
        // 1 in = 72 pt = 96 px = 2.54 cm.
        assertTrue(Length.valuesEqual(inch, CssValue.fromPoints(72)));
        assertTrue(Length.valuesEqual(inch, CssValue.fromPixels(96)));
        assertTrue(Length.valuesEqual(inch, CssValue.fromCentimeters(2.54)));
        assertTrue(Length.valuesEqual(CssValue.fromCentimeters(1), CssValue.fromMillimeters(10)));
        assertTrue(Length.valuesNotEqual(inch, CssValue.fromPoints(71.9)));
    }

    @Test
    void convertsThroughTheBaseUnit() {
        assertEquals(2.54, CssValue.fromInches(1).convertTo(CssUnit.CM), 1e-9);
        // 16 px * 72 / 96 = 12 pt.
        assertEquals(12, CssValue.fromPixels(16).convertTo(CssUnit.PT), 1e-9);
        // There are 12 points to a pica.
        assertEquals(3, CssValue.fromPoints(36).convertTo(CssUnit.PC), 1e-9);
        assertEquals(28.346, CssValue.fromCentimeters(1).convertTo(CssUnit.PT), 1e-9);
    }

    @Test
    void ordersBySize() {
        // 1 cm is about 28.35 pt, just above 28.
        assertTrue(Length.isGreaterOrEqual(CssValue.fromCentimeters(1), CssValue.fromPoints(28)));
        // 1 mm is about 3.78 px, below 4.
        assertFalse(Length.isGreaterOrEqual(CssValue.fromMillimeters(1), CssValue.fromPixels(4)));
    }

    @Test
    void fontRelativeLengthsAreNotEqualToAbsoluteOnes() {
        // em and pt share a base unit, yet they are of different kinds.
        Length em = new Length(1, CssUnit.EM);
        assertFalse(Length.valuesEqual(em, CssValue.fromPoints(12)));
        // 1em and 1rem compare equal here, though neither equals 12pt.
        assertTrue(Length.valuesEqual(em, new Length(1, CssUnit.REM)));
    }

    @Test
    void lengthValueIsAutoUntilALengthIsSet() {
        LengthValue value = new LengthValue();
        assertTrue(value.isAuto());
        value.setLength(CssValue.fromPixels(3));
        assertFalse(value.isAuto());
        // The unit comes from the length that was set, px here.
        assertEquals(CssUnit.PX, value.getUnit2());
    }
}
