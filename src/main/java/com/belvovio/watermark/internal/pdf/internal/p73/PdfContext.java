package com.belvovio.watermark.internal.pdf.internal.p73;

/**
 * The context that the content-stream commands share.
 */
public class PdfContext {
}
