package com.belvovio.watermark.internal.rtf.writer;

public class StyleCollection {
    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle findStyle(Object value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.StyleAt getStyleAt(int value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle importStyle(com.belvovio.watermark.internal.rtf.writer.ListImportContext listImportContext, com.belvovio.watermark.internal.rtf.writer.CharacterStyle characterStyle) {
        return null;
    }
}
