package com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives;

/**
 * A text written as a literal string (ISO 32000-1, 7.3.4.2).
 */
public abstract class LiteralString extends TextSource {
}
