package com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives;

/**
 * A text given inline in the content.
 */
public abstract class InlineText extends TextSource {
}
