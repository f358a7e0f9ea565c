/*
 * Checks culture number formats reached through both CultureInfo and Culture. The checks cover
 * separators and currency patterns per culture, one shared NumberFormatInfo per culture, an
 * InvalidOperationException for a neutral culture, and a list separator chosen from the decimal
 * separator.
 */
package com.belvovio.watermark.internal.calendars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.CultureInfo;

class CultureNumberFormatTest {
    @Test
    void numberFormatFollowsTheCultureAskedFor() {
        NumberFormatInfo german = CultureInfo.getCultureInfo("de-DE").getNumberFormat();
        assertEquals(",", german.getNumberDecimalSeparator());
        assertEquals(".", german.getNumberGroupSeparator());
        // "1.234,56 €" and "-1.234,56 €": .NET's currency patterns 3 ("n $") and 8 ("-n $").
        assertEquals(3, german.getCurrencyPositivePattern());
        assertEquals(8, german.getCurrencyNegativePattern());

        NumberFormatInfo us = CultureInfo.getCultureInfo("en-US").getNumberFormat();
        assertEquals(".", us.getNumberDecimalSeparator());
        assertEquals(0, us.getCurrencyPositivePattern());
        assertEquals(0, CultureInfo.getCultureInfo("ja-JP").getNumberFormat().getCurrencyDecimalDigits());
    }

    @Test
    void numberFormatIsKeptPerCultureAndAnsweredAsItsFormat() {
        Culture culture = Culture.getCultureInfo("fr-FR");
        // Two calls return the same object, and NumberFormatInfo.getInstance returns that object
        // too when given the culture, so the format is kept once per Culture.
        assertSame(culture.getNumberFormat(), culture.getNumberFormat());
        assertSame(culture.getNumberFormat(), NumberFormatInfo.getInstance(culture));
    }

    @Test
    void neutralCultureCannotFormat() {
        assertThrows(InvalidOperationException.class, () -> CultureInfo.getCultureInfo("de").getNumberFormat());
    }

    @Test
    void listSeparatorFollowsTheDecimalSeparator() {
        // de-DE uses "," as its decimal separator, so its list separator is ";" rather than ",";
        // en-US uses "." as its decimal separator and keeps ",".
        assertEquals(";", Culture.getCultureInfo("de-DE").getTextInfo().getCharText());
        assertEquals(",", Culture.getCultureInfo("en-US").getTextInfo().getCharText());
    }
}
