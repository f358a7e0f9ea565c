package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span of content that the layout generates rather than the text (a field's result, a list
 * label); the line breaker only tells it by its type, and does not let it overflow a line.
 */
abstract class SpecialRun extends Span {
}
