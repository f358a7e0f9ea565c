package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * What holds annotations (ISO 32000-1, 12.5): the document, which `PdfDocument2` and
 * `PdfDocument` implement, and which the annotation and form classes are built with.
 */
public interface Annotation extends Disposable {
    /**
     * The document at the level of its objects.
     */
    PdfCore getPdfCore();
}
