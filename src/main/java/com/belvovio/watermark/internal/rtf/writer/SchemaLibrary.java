package com.belvovio.watermark.internal.rtf.writer;

public class SchemaLibrary {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.rtf.writer.SchemaLibraryItem value) {
        return null;
    }
}
