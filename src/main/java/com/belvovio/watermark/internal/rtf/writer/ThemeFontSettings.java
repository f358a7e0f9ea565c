package com.belvovio.watermark.internal.rtf.writer;

public class ThemeFontSettings {
    public Object bidiFont;
    public Object eastAsiaFont;
    public Object latinFont;

}
