package com.belvovio.watermark.internal.rtf.writer;

/**
 * The marker span of the end of a paragraph, as the revision editor tells it by its type.
 */
abstract class ParagraphMarker extends Span implements LayoutMarker {
}
