package com.belvovio.watermark.internal.rtf.writer;

/**
 * The marker span of the end of a section, as the revision editor tells it by its type.
 */
abstract class SectionMarker extends Span implements LayoutMarker {
}
