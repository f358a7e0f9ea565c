package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the colour style part of a chart (MS-ODRAWXML 2.3.3 colorStyle, cs:colorStyle), kept as
 * read (OfficeElement) for the writers; the reader is left after the element.
 */
final class ChartColorStyleReader {
    private ChartColorStyleReader() {
    }

    static OfficeElement readColorStyle(PartReader reader) {
        return OfficeElement.read(reader.getReader());
    }
}
