package com.belvovio.watermark.internal.pdf.internal.elements;

/**
 * An element of a document's content that the document applies at a level of its structure.
 */
public class PdfElement {
}
