package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * An array object (ISO 32000-1, 7.3.6): values by index from 0.
 */
public interface PdfArray {
    int size();

    PdfEntry get(int index);

    /** The same as get. */
    PdfEntry getItem(int index);
}
