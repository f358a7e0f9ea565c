package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * What the security handlers need of a document: its file identifier and its encryption
 * dictionary (the trailer's /Encrypt entry), null when the document is not encrypted.
 */
public interface PdfDocument {
    String getId();

    PdfDictionary getTrailerDictionary();
}
