package com.belvovio.watermark.internal.vendor.pdf.pd;

/**
 * The region a paragraph's text is bound to, which a paragraph's format holds and passes on to a
 * format linked to it.
 */
public class TextRegion {
}
