package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The base of the font programs whose tables the cmap subtables read from.
 */
public abstract class FontFile {
}
