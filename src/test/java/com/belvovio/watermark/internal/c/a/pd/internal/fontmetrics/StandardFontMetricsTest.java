/*
 * Checks the standard-font metrics: mapping characters to WinAnsiEncoding codes, widths and
 * kerning looked up by those codes, the replacement for characters the encoding lacks along with
 * the list of them, and the font names.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Widths and kerning are those of the standard fonts' AFM files, looked up by WinAnsiEncoding code.
 */
class StandardFontMetricsTest {

    @Test
    void charactersMapToTheirWinAnsiCodes() {
        HelveticaFontMetrics helvetica = new HelveticaFontMetrics();
        assertEquals('A', helvetica.encodeChar('A'));
        // The euro at 0x80 and the em dash at 0x97 fall in 0x80 to 0x9F, where WinAnsi departs
        // from Latin-1, while é keeps its Unicode value 0xE9.
        assertEquals((char) 0x80, helvetica.encodeChar('\u20AC')); // Euro
        assertEquals((char) 0xE9, helvetica.encodeChar('\u00E9')); // eacute
        assertEquals((char) 0x97, helvetica.encodeChar('\u2014')); // emdash
        assertTrue(helvetica.canEncode('\u2122'));
        // A CJK character has no WinAnsi code, so it can't be encoded.
        assertFalse(helvetica.canEncode('\u4E2D'));
    }

    @Test
    void widthsAreReadByEncodedCode() {
        HelveticaFontMetrics helvetica = new HelveticaFontMetrics();
        // The scaled width is the AFM width times the size: 667 * 12 = 8004 for A.
        assertEquals(667 * 12, helvetica.scaledCharWidth(helvetica.encodeChar('A'), 12));
        assertEquals(556, helvetica.scaledCharWidth(helvetica.encodeChar('\u00E9'), 1));
        assertEquals(1000, helvetica.scaledCharWidth(helvetica.encodeChar('\u2014'), 1));
        TimesRomanMetrics times = new TimesRomanMetrics();
        // Times-Roman gives different widths from Helvetica, 722 for A and 250 for the space.
        assertEquals(722, times.getCharWidth(times.encodeChar('A'), 1));
        assertEquals(250, times.getCharWidth(times.encodeChar(' '), 1));
    }

    @Test
    void unencodableCharacterGivesTheReplacementAndIsReported() {
        HelveticaBoldMetrics bold = new HelveticaBoldMetrics();
        // The same missing character is encoded twice, yet the missing list holds it once.
        assertEquals('?', bold.encodeChar('\u4E2D'));
        assertEquals('?', bold.encodeChar('\u4E2D'));
        assertEquals('A', bold.encodeChar('A'));
        assertArrayEquals(new char[]{'\u4E2D'}, bold.getMissingChars());
    }

    @Test
    void namesAreThoseOfTheStandardFonts() {
        assertEquals("Times-BoldItalic", new TimesBoldItalicMetrics().getFontName());
        assertEquals("Helvetica Oblique", new HelveticaObliqueMetrics().getFullName());
        // The Slot metrics report the Times-Italic name.
        assertEquals("Times-Italic", new Slot().getFontName());
    }

    @Test
    void kerningPairsAreKeyedByCode() {
        HelveticaFontMetrics helvetica = new HelveticaFontMetrics();
        // The kerning table is keyed first by the left code and then by the right one; the pair A
        // followed by V gives -70.
        assertEquals(-70, (int) helvetica.getKerningPairs().get_Item((int) 'A').get_Item((int) 'V'));
    }
}
