package com.belvovio.watermark.internal.rtf.writer;

/**
 * The marker span of a page break, as the revision editor tells it by its type.
 */
abstract class PageMarker extends Span implements LayoutMarker {
}
