package com.belvovio.watermark.internal.rtf.writer;

public class StyleImporter {
    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle importStyle(com.belvovio.watermark.internal.rtf.writer.ListImportContext listImportContext, com.belvovio.watermark.internal.rtf.writer.ListStyle listStyle) {
        return null;
    }
}
