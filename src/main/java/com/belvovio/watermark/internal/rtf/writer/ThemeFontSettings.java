package com.belvovio.watermark.internal.rtf.writer;

public class ThemeFontSettings extends com.belvovio.watermark.internal.rtf.writer.MathProperties {
    public Object bidiFont;
    public Object eastAsiaFont;
    public Object latinFont;

    public com.belvovio.watermark.internal.rtf.writer.ThemeFontSettings deepClone() {
        return null;
    }
}
