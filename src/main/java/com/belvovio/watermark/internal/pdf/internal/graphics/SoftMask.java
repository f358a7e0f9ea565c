package com.belvovio.watermark.internal.pdf.internal.graphics;

/**
 * A soft mask of the graphics state (ISO 32000-1 11.6.5.2).
 */
public class SoftMask {
}
