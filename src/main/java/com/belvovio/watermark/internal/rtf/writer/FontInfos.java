package com.belvovio.watermark.internal.rtf.writer;

public class FontInfos {
    public com.belvovio.watermark.internal.rtf.writer.FontInfo getFontInfo(String string, float floatValue, Object object) {
        return null;
    }
}
