package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BlankDocumentTest {
    @Test
    void aNewDocumentIsTheBundledBlankOne() throws Exception {
        WordDocument document = new WordDocument();

        assertEquals(1, document.getSections().getCount());
        assertEquals(1, document.getSections().get(0).getBody().getParagraphs().getCount());
        assertEquals("", document.getDocumentProperties().getAuthor());
    }
}
