package com.belvovio.watermark.internal.rtf.writer;

public class ShapeProps {
    private com.belvovio.watermark.internal.rtf.writer.ShapeEffects effects;
    private boolean extrusionEnabled;
    private com.belvovio.watermark.internal.rtf.writer.HorizontalRule horizontalRule;
    private com.belvovio.watermark.internal.rtf.writer.OleFormat ole;
    private boolean shadowEnabled;

    public com.belvovio.watermark.internal.rtf.writer.ShapeEffects getEffects() {
        return effects;
    }

    public boolean getExtrusionEnabled() {
        return extrusionEnabled;
    }

    public com.belvovio.watermark.internal.rtf.writer.HorizontalRule getHorizontalRule() {
        return horizontalRule;
    }

    public com.belvovio.watermark.internal.rtf.writer.OleFormat getOle() {
        return ole;
    }

    public boolean getShadowEnabled() {
        return shadowEnabled;
    }
}
