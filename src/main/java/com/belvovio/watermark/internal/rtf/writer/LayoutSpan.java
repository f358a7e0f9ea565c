package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSpan extends com.belvovio.watermark.internal.rtf.writer.SectionBlock {
    private int charSpacing;
    private int ownSpacing;
    private int scale;
    private boolean scaleInherited;
    private Object sourceSpan;

    public int getCharSpacing() {
        return charSpacing;
    }

    public int getOwnSpacing() {
        return ownSpacing;
    }

    public int getScale() {
        return scale;
    }

    public Object getSourceSpan() {
        return sourceSpan;
    }

    public boolean isScaleInherited() {
        return scaleInherited;
    }
}
