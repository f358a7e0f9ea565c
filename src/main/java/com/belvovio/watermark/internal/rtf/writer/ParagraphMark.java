package com.belvovio.watermark.internal.rtf.writer;

/**
 * The span of a paragraph mark, as the revision editor tells it by its type.
 */
abstract class ParagraphMark extends Span {
}
