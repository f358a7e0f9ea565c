package com.belvovio.watermark.internal.rtf.writer;

/**
 * A page number as text in a section's number style (MS-DOC nfc, as list numbers are written).
 */
final class PageNumberFormatter {
    private PageNumberFormatter() {
    }

    /** The number in the style; in arabic digits where asked. */
    static String format(int pageNumber, int numberStyle, boolean arabic) {
        return arabic ? Integer.toString(pageNumber) : ListLabelUpdater.numberText(pageNumber, numberStyle);
    }
}
