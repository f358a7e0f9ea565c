package com.belvovio.watermark.internal.pdf;

/**
 * Where a paragraph's text links to; the kinds are a web address, a place in this document and a
 * file, which become the link annotation's URI, GoTo and Launch actions.
 */
public abstract class Hyperlink {
}
