package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.document.DocumentContext;

/**
 * An item of a document outline (ISO 32000-1, 12.3.3): its outline item dictionary.
 */
public final class LinkedItem {
    private final AnnotationSource source;
    DocumentContext parent;

    LinkedItem(AnnotationSource source) {
        this.source = source;
    }
}
