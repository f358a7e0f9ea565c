package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span the layout puts in a paragraph besides its content (not where a list label is anchored).
 * Callers only test a span for it.
 */
interface AuxiliarySpan {
}
