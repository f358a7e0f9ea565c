package com.belvovio.watermark.internal.rtf.writer;

public class StyleProps {
    private Object baseStyleName;
    private com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat;

    public Object getBaseStyleName() {
        return baseStyleName;
    }

    public com.belvovio.watermark.internal.rtf.writer.FontFormat getFontFormat() {
        return fontFormat;
    }
}
