package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the style part of a chart (MS-ODRAWXML 2.3.2 chartStyle, cs:chartStyle), kept as read
 * (OfficeElement) for the writers; the reader is left after the element.
 */
final class ChartStyleReader {
    private ChartStyleReader() {
    }

    static OfficeElement readChartStyle(PartReader reader) {
        return OfficeElement.read(reader.getReader());
    }
}
