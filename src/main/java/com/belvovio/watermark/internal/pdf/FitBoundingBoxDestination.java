package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /FitB] (ISO 32000-1, 12.3.2.2): the page's bounding box fitted in the window.
 */
public final class FitBoundingBoxDestination extends Destination {
    FitBoundingBoxDestination(PdfArray array) {
        super(array);
    }
}
