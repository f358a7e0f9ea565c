package com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives;

/**
 * A text written as a hexadecimal string (ISO 32000-1, 7.3.4.3).
 */
public abstract class HexString extends TextSource {
}
