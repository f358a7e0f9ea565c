package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A font program whose tables are read and written.
 */
public class FontProgram {
    private final LayoutTables layoutTables = new LayoutTables();

    /**
     * The font's OpenType layout tables.
     */
    public LayoutTables getLayoutTables() {
        return layoutTables;
    }
}
