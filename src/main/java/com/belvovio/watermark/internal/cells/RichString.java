package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * A string with formatting runs (MS-XLS 2.5.293 XLUnicodeRichExtendedString): its text and, for
 * each run, the character it starts at and its font index.
 */
class RichString {
    private final DocumentModel workbook;
    String text = "";
    final ArrayList<int[]> runs = new ArrayList<int[]>();
    byte[] phonetic;

    RichString(DocumentModel workbook) {
        this.workbook = workbook;
    }
}
