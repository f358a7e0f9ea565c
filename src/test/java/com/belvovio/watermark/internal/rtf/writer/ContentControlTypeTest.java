/*
 * Builds content controls in a fresh document and checks that getSdtType returns the type argument
 * it was made with.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ContentControlTypeTest {
    /** A content control keeps the type it is made with. */
    @Test
    void controlsKeepTheirType() throws Exception {
        WordDocument document = new WordDocument(false);

        // Types 6, 10 and 11 are made with last argument 2 and type 12 with 1; each comes back
        // unchanged.
        assertEquals(6, new ContentControl(document, 6, 2).getSdtType());
        assertEquals(10, new ContentControl(document, 10, 2).getSdtType());
        assertEquals(11, new ContentControl(document, 11, 2).getSdtType());
        assertEquals(12, new ContentControl(document, 12, 1).getSdtType());
    }
}
