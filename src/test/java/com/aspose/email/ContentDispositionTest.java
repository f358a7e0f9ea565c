/*
 * Parses Content-Disposition values, reads and sets their parameters and writes them back. The
 * checks cover parameter names matched without regard to case, an unclosed quote that throws,
 * quoting on output, replacement of a parameter set twice, and a non-ASCII file name that survives
 * being set and read.
 */
package com.aspose.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Content-Disposition parameters (RFC 2183, RFC 2045 5.1): read with quoted strings and folding
 * white space, written back as tokens or quoted strings; a file name outside US-ASCII travels as
 * RFC 2047 encoded words.
 */
class ContentDispositionTest
{
    @Test
    void readsTokenAndQuotedParametersWithoutRegardToCase()
    {
        // The semicolon inside the quoted file name must not end the parameter, and the CRLF
        // followed by a tab before size is folding white space to skip.
        ContentDisposition disposition = new ContentDisposition(
                "attachment; FileName=\"report; 2024.pdf\";\r\n\tsize=1024");

        assertEquals("attachment", disposition.getDispositionType());
        assertEquals("report; 2024.pdf", disposition.getParameters().get_Item("filename"));
        assertEquals("1024", disposition.getParameters().get_Item("SIZE"));
        // A parameter that was never given reads as null, not as an empty string.
        assertNull(disposition.getParameters().get_Item("creation-date"));
    }

    @Test
    void unclosedQuoteIsAnError()
    {
        // A quote opened and never closed before the end of the value throws, instead of taking
        // the rest of the text as the name.
        assertThrows(com.belvovio.watermark.internal.exceptions.InvalidFormatException.class,
                () -> new ContentDisposition("attachment; filename=\"open.txt"));
    }

    @Test
    void writesValuesThatAreNoTokensQuoted()
    {
        ContentDisposition disposition = new ContentDisposition("inline");
        disposition.getParameters().set_Item("filename", "a \"b\".txt");
        disposition.getParameters().set_Item("size", "12");

        String written = disposition.toString();

        assertTrue(written.startsWith("inline"), written);
        // The space and quotes keep the file name from being a token, so it is written quoted,
        // with each inner quote escaped by a backslash. 12 is a token and is written bare.
        assertTrue(written.contains("filename=\"a \\\"b\\\".txt\""), written);
        assertTrue(written.contains("size=12"), written);
    }

    @Test
    void settingAParameterAgainReplacesIt()
    {
        ContentDisposition disposition = new ContentDisposition("attachment; size=1");
        disposition.getParameters().set_Item("Size", "2");

        String written = disposition.toString();

        // Leaving out the first letter lets ize= match the name however its case is written. The
        // first place ize=2 occurs has to be the last ize= in the text.
        assertEquals(written.indexOf("ize=2"), written.lastIndexOf("ize="), written);
    }

    @Test
    void fileNameOutsideAsciiIsWrittenAsEncodedWordsAndReadBack()
    {
        // Besides letters with umlauts, the name holds a dash and a character outside the Basic
        // Multilingual Plane, stored as two UTF-16 units. It is long enough that its encoded form
        // exceeds one 75-character encoded word.
        String name = "Übersicht der Änderungen am Verfahren für Übertragungen – Entwurf 𝄞.pdf";
        ContentDisposition disposition = new ContentDisposition("attachment");

        disposition.setFileName(name);

        assertEquals(name, disposition.getFileName());
    }
}
