package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CheckBoxContentTest {
    /** An inline check box holds its symbol as a run; a block-level one holds it in a paragraph. */
    @Test
    void checkBoxSymbolStandsAtTheControlsLevel() throws Exception {
        WordDocument document = new WordDocument(false);
        ContentControl inline = new ContentControl(document, 13, 1);
        inline.setChecked(true);
        ContentControl block = new ContentControl(document, 13, 2);
        block.setChecked(true);

        assertEquals(21, inline.getFirstChild().getNodeType());
        assertEquals(8, block.getFirstChild().getNodeType());
    }
}
