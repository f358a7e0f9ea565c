package com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives;

/**
 * A part of a text's content that is already in the codes of its font: written as it stands,
 * not through a Unicode encoding.
 */
public abstract class FormatType41 {
}
