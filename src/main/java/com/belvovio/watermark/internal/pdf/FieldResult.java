package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

/**
 * The destination [page /FitR left bottom right top] (ISO 32000-1, 12.3.2.2): that rectangle fitted in the window.
 */
public final class FieldResult extends Destination {
    FieldResult(PdfArray array) {
        super(array);
    }
}
