package com.belvovio.watermark.internal.rtf.writer;

public class LayoutHint extends com.belvovio.watermark.internal.rtf.writer.BrushTransform {
    private int ascentFactor;
    private int descentFactor;

    public static com.belvovio.watermark.internal.rtf.writer.LayoutHint create(com.belvovio.watermark.internal.rtf.writer.FontInfo fontInfo, Object object, com.belvovio.watermark.internal.rtf.writer.HintOptions hintOptions) {
        return null;
    }

    public int getAscentFactor() {
        return ascentFactor;
    }

    public int getDescentFactor() {
        return descentFactor;
    }
}
