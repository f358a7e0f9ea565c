package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /FitV left] (ISO 32000-1, 12.3.2.2): the page's height fitted, left at the window's left.
 */
public final class FitVerticallyDestination extends Destination {
    FitVerticallyDestination(PdfArray array) {
        super(array);
    }
}
