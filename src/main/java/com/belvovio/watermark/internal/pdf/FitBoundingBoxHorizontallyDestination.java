package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /FitBH top] (ISO 32000-1, 12.3.2.2): the bounding box's width fitted.
 */
public final class FitBoundingBoxHorizontallyDestination extends Destination {
    FitBoundingBoxHorizontallyDestination(PdfArray array) {
        super(array);
    }
}
