package com.belvovio.watermark.internal.core.engine.output.pdf.objects;

import java.util.Locale;

/**
 * An explicit destination (ISO 32000-1, 12.3.2.2): a page object, and the left and top of the
 * page at the window's corner, the zoom kept ([page /XYZ left top 0]).
 */
public class PdfDestination {
    private final int pageObjectNumber;
    private final float left;
    private final float top;

    public PdfDestination(int pageObjectNumber, float left, float top) {
        this.pageObjectNumber = pageObjectNumber;
        this.left = left;
        this.top = top;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "[%d 0 R /XYZ %s %s 0]", pageObjectNumber, number(left), number(top));
    }

    private static String number(float value) {
        return value == Math.rint(value) ? Integer.toString((int) value) : Float.toString(value);
    }
}
