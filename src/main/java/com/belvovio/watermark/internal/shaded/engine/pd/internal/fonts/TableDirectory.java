package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The table of a font that another table is built from, rather than read.
 */
public class TableDirectory {
}
