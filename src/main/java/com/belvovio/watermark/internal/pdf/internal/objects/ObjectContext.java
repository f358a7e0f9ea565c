package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * What an object sequence belongs to: the document (PdfDocument), as its callers pass it on.
 */
public interface ObjectContext {
}
