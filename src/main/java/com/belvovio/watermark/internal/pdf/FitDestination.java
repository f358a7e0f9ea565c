package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /Fit] (ISO 32000-1, 12.3.2.2): the whole page fitted in the window.
 */
public final class FitDestination extends Destination {
    FitDestination(PdfArray array) {
        super(array);
    }
}
