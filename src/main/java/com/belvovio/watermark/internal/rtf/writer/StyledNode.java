package com.belvovio.watermark.internal.rtf.writer;

public class StyledNode extends com.belvovio.watermark.internal.rtf.writer.Container {
    private com.belvovio.watermark.internal.rtf.writer.CharacterStyle style;

    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle getStyle() {
        return style;
    }
}
