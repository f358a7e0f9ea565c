package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a paint source computes its colour in (such as the theme that scheme colours come from).
 */
class PaintContext {
}
