package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSpan extends com.belvovio.watermark.internal.rtf.writer.SectionBlock {
    private int charSpacing;
    private int ownSpacing;
    private int scale;
    private boolean scaleInherited;
    private Object sourceSpan;

    public static com.belvovio.watermark.internal.rtf.writer.LayoutSpan create(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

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

    public Object readCustomXml(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
