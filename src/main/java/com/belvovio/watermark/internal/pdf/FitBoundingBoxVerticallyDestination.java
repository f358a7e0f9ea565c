package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /FitBV left] (ISO 32000-1, 12.3.2.2): the bounding box's height fitted.
 */
public final class FitBoundingBoxVerticallyDestination extends Destination {
    FitBoundingBoxVerticallyDestination(PdfArray array) {
        super(array);
    }
}
