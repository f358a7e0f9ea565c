package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /FitH top] (ISO 32000-1, 12.3.2.2): the page's width fitted, top at the window's top.
 */
public final class FitHorizontallyDestination extends Destination {
    FitHorizontallyDestination(PdfArray array) {
        super(array);
    }
}
