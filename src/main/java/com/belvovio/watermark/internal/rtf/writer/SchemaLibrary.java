package com.belvovio.watermark.internal.rtf.writer;

public class SchemaLibrary {
    public Object add(com.belvovio.watermark.internal.rtf.writer.SchemaLibraryItem value) {
        return null;
    }
}
