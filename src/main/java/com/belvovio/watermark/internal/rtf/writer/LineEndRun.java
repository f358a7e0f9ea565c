package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span that ends a line of its own (a line, column or page break, a paragraph mark); the line
 * breaker only tells it by its type.
 */
abstract class LineEndRun extends Span {
}
