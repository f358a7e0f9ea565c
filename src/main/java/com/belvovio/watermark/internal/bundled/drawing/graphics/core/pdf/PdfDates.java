package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * Dates as a PDF file writes them: the date strings of the document information (ISO 32000-1,
 * 7.9.4, "D:YYYYMMDDHHmmSS") and the dates of XMP metadata (ISO 16684-1, "YYYY-MM-DDThh:mm:ss").
 */
final class PdfDates {
    private PdfDates() {
    }

    static String toPdfDate(DateTime date) {
        return "D:" + pad(date.getYear(), 4) + pad(date.getMonth(), 2) + pad(date.getDay(), 2)
            + pad(date.getHour(), 2) + pad(date.getMinute(), 2) + pad(date.getSecond(), 2);
    }

    static String toXmpDate(DateTime date) {
        return pad(date.getYear(), 4) + "-" + pad(date.getMonth(), 2) + "-" + pad(date.getDay(), 2)
            + "T" + pad(date.getHour(), 2) + ":" + pad(date.getMinute(), 2) + ":" + pad(date.getSecond(), 2);
    }

    private static String pad(int value, int width) {
        StringBuilder result = new StringBuilder(Integer.toString(value));
        while (result.length() < width) {
            result.insert(0, '0');
        }
        return result.toString();
    }
}
