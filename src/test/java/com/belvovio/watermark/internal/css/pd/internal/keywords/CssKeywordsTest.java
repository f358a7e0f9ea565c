/*
 * Checks CssKeywords in three parts: name lookups that separate pseudo-class from pseudo-element
 * names, the CSS text and colour channels of its predefined values, and unit conversion of numeric
 * values made by NumericValues.create. Conversions to a unit of another kind, or from values that
 * are not lengths, must throw InvalidOperationException.
 */
package com.belvovio.watermark.internal.css.pd.internal.keywords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.ColorValue;
import com.belvovio.watermark.internal.css.core.pd.internal.values.NumericValues;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import org.junit.jupiter.api.Test;

class CssKeywordsTest {

    @Test
    void pseudoClassesAndElementsAreToldApart() {
        assertTrue(CssKeywords.PseudoClassNames.isPseudoClass("hover"));
        assertTrue(CssKeywords.PseudoClassNames.isPseudoClass("read-write"));
        // before is a pseudo-element name, so the pseudo-class lookup must reject it.
        assertFalse(CssKeywords.PseudoClassNames.isPseudoClass("before"));
        assertTrue(CssKeywords.PseudoElementNames.isPseudoElement("first-line"));
        // target is a pseudo-class name, so the pseudo-element lookup must reject it.
        assertFalse(CssKeywords.PseudoElementNames.isPseudoElement("target"));
        // A name in neither list is rejected as well.
        assertFalse(CssKeywords.PseudoElementNames.isPseudoElement("nothing"));
    }

    @Test
    void predefinedValuesWriteAsCss() {
        assertEquals("50%", CssKeywords.CssPredefinedValues.fiftyPercent.getCssText());
        assertEquals("50", CssKeywords.CssPredefinedValues.fiftyNumber.getCssText());
        assertEquals("auto", CssKeywords.CssPredefinedValues.auto.getCssText());
        // emptyValue writes as an empty string, not null.
        assertEquals("", CssKeywords.CssPredefinedValues.emptyValue.getCssText());
        ColorValue red = (ColorValue) CssKeywords.CssPredefinedValues.colorRed;
        assertEquals("red", red.getCssText());
        // Channels read back as plain numbers on a 0 to 255 scale; the delta of 0 demands an exact
        // 255.
        assertEquals(255, red.getRgbColor().getRed().getFloatValue(AttributeReference.CSS_NUMBER), 0);
        ColorValue transparent = (ColorValue) CssKeywords.CssPredefinedValues.colorTransparent;
        // transparent must have alpha exactly 0.
        assertEquals(0, transparent.getRgbColor().getAlpha().getFloatValue(AttributeReference.CSS_NUMBER), 0);
    }

    @Test
    void numbersConvertWithinTheirKind() {
        // 72pt is an inch, 96px or 2.54cm.
        AttributeReference points = NumericValues.create(72, (short) 9);
        // Unit codes are passed as shorts; each tolerance grows with the size of the expected
        // result.
        assertEquals(1, points.getFloatValue((short) 8), 1e-6);
        assertEquals(96, points.getFloatValue((short) 5), 1e-4);
        assertEquals(2.54, points.getFloatValue((short) 6), 1e-5);
        // 180 in unit 11 converts to 200 in unit 13, a 10 to 9 ratio, and 1.5 in unit 15 to 1500
        // in unit 14, a factor of 1000.
        assertEquals(200, NumericValues.create(180, (short) 11).getFloatValue((short) 13), 1e-4);
        assertEquals(1500, NumericValues.create(1.5f, (short) 15).getFloatValue((short) 14), 1e-4);
        // The points value cannot be read in unit 11, which lies outside its kind, so the call
        // throws rather than returning a number.
        assertThrows(InvalidOperationException.class, () -> points.getFloatValue((short) 11));
        // A percentage value and the keyword auto cannot be read as unit 1; both throw.
        assertThrows(InvalidOperationException.class, () -> CssKeywords.CssPredefinedValues.fiftyPercent.getFloatValue((short) 1));
        assertThrows(InvalidOperationException.class, () -> CssKeywords.CssPredefinedValues.auto.getFloatValue((short) 1));
    }
}
