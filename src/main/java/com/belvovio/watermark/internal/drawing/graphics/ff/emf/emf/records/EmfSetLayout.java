package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETLAYOUT (MS-EMF 2.3.11.17: the layout (0 left to right, 1 right to left, 8 bitmaps not mirrored)), record type 115.
 */
public class EmfSetLayout extends EmfRecord {
    /** The layout. */
    private int layoutMode;

    public EmfSetLayout() {
        setType(115);
    }

    public EmfSetLayout(EmfRecord source) {
        super(source);
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int value) {
        layoutMode = value;
    }
}
