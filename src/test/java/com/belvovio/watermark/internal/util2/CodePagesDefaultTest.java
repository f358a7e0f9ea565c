package com.belvovio.watermark.internal.util2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A character set the table does not list (SYMBOL_CHARSET, 2) gives the default code page, as a
 * metafile font of that character set asks for it; a listed one gives its own (RUSSIAN_CHARSET).
 */
class CodePagesDefaultTest {

    @Test
    void unlistedCharsetGivesTheDefault() {
        assertEquals(1252, CodePages.lookupCodePage(2, 1252));
        assertEquals(1251, CodePages.lookupCodePage(204, 1252));
    }
}
