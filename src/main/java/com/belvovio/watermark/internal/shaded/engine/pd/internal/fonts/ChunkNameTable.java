package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The handler that applies one lookup of a font to a glyph run.
 */
public interface ChunkNameTable {
    /**
     * Applies the lookup from position[0] (a one-element in/out cursor) up to last; gives whether
     * it changed anything.
     */
    boolean apply(LayoutEngine engine, int[] position, int last);
}
