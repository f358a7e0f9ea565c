package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * An integer entry of a page tree node, such as /Count or /Rotate (ISO 32000-1, 7.7.3).
 */
public class IntegerValue {
    private final int value;

    public IntegerValue(int value) {
        this.value = value;
    }

    /**
     * The integer a number entry holds (a real is truncated), or null when the entry is not a
     * number.
     */
    public static IntegerValue fromEntry(PdfEntry entry) {
        if (entry == null) {
            return null;
        }
        PdfEntry value = entry.getObject();
        if (value == null || !value.isNumber()) {
            return null;
        }
        return new IntegerValue(value.getNumber().intValue());
    }

    public int getValue() {
        return value;
    }
}
