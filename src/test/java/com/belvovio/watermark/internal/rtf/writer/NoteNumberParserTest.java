/*
 * Checks parsing and formatting of section start names. The camel-case and hyphenated spellings
 * map to the same number, an unknown name maps to 2, and the boolean chooses which spelling
 * formatSectionStart returns.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NoteNumberParserTest {

    @Test
    void sectionStartReadsBothSpellingsAndFallsBackToNextPage() {
        assertEquals(4, NoteNumberParser.parseSectionStart("oddPage"));
        assertEquals(4, NoteNumberParser.parseSectionStart("odd-page"));
        assertEquals(0, NoteNumberParser.parseSectionStart("continuous"));
        assertEquals(2, NoteNumberParser.parseSectionStart("unknown"));
        assertEquals("evenPage", NoteNumberParser.formatSectionStart(3, true));
        assertEquals("even-page", NoteNumberParser.formatSectionStart(3, false));
    }
}
