package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The data of a font file that its tables are read from.
 */
public class FontStream {
}
