package com.belvovio.watermark.internal.rtf.writer;

public class BorderFormat extends com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF {
    public static final com.belvovio.watermark.internal.util.Culture DEFAULT = null;
    public static final com.belvovio.watermark.internal.util.BrushTransform EMPTY = null;
    private boolean inherited;

    public boolean isInherited() {
        return inherited;
    }
}
