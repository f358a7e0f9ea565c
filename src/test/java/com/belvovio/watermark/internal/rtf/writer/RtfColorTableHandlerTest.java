/*
 * Feeds control words and text straight to an RtfColorTableHandler, as a \colortbl group would
 * arrive, and checks the palette it fills. Each semicolon in the text ends one entry, and an entry
 * with no colour words is Color2.EMPTY. Channels an entry does not give are zero rather than taken
 * from the previous entry. An unknown word goes to the warnings list.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

class RtfColorTableHandlerTest {
    @Test
    void eachSemicolonEndsOneEntryAndAnEntryWithoutColorWordsIsAuto() throws Exception {
        RtfColorPalette palette = new RtfColorPalette(false);
        // The handler fills the palette passed to the RangeContext and reports words into the list
        // passed with it.
        RtfColorTableHandler handler = new RtfColorTableHandler(new RangeContext(null, palette, new ArrayList<String>()));
        // {\colortbl ;\red255\green0\blue0;\red0\green128\blue255;;}
        handler.onStart(new RtfControlWord("\\colortbl", 0));
        // The leading ";" ends entry 0 before any colour word, so entry 0 is the auto entry.
        handler.onText(new RtfControlWord(";"));
        handler.onAttribute(new RtfControlWord("\\red", 255));
        handler.onAttribute(new RtfControlWord("\\green", 0));
        handler.onAttribute(new RtfControlWord("\\blue", 0));
        handler.onText(new RtfControlWord(";"));
        handler.onAttribute(new RtfControlWord("\\red", 0));
        handler.onAttribute(new RtfControlWord("\\green", 128));
        handler.onAttribute(new RtfControlWord("\\blue", 255));
        // ";;" in one text call ends two entries: the second colour, then an empty entry 3. That
        // gives a count of 4.
        handler.onText(new RtfControlWord(";;"));

        assertEquals(4, palette.getCount());
        // EMPTY, not fromRgb(0, 0, 0), marks an entry with no colour words.
        assertEquals(Color2.EMPTY, palette.colorAt(0));
        assertEquals(Color2.fromRgb(255, 0, 0), palette.colorAt(1));
        assertEquals(Color2.fromRgb(0, 128, 255), palette.colorAt(2));
        assertEquals(Color2.EMPTY, palette.colorAt(3));
    }

    @Test
    void channelsNotGivenForAnEntryAreZeroNotThePreviousEntrys() throws Exception {
        RtfColorPalette palette = new RtfColorPalette(false);
        ArrayList<String> warnings = new ArrayList<String>();
        RtfColorTableHandler handler = new RtfColorTableHandler(new RangeContext(null, palette, warnings));
        handler.onStart(new RtfControlWord("\\colortbl", 0));
        handler.onAttribute(new RtfControlWord("\\red", 10));
        handler.onAttribute(new RtfControlWord("\\green", 20));
        handler.onAttribute(new RtfControlWord("\\blue", 30));
        handler.onText(new RtfControlWord(";"));
        // Only blue is given for entry 1, so entry 0's red 10 and green 20 must not carry over.
        // The expected colour is (0, 0, 40).
        handler.onAttribute(new RtfControlWord("\\blue", 40));
        // An unknown word in the table is reported and still counts as a colour word.
        handler.onAttribute(new RtfControlWord("\\ctint", 255));
        handler.onText(new RtfControlWord(";"));

        assertEquals(Color2.fromRgb(10, 20, 30), palette.colorAt(0));
        assertEquals(Color2.fromRgb(0, 0, 40), palette.colorAt(1));
        // Exactly one warning, so \red, \green and \blue are not reported. The warning is the word
        // itself.
        assertEquals(1, warnings.size());
        assertEquals("\\ctint", warnings.get(0));
    }
}
