package com.belvovio.watermark.internal.rtf.writer;

public class SchemaLibraryItem {
    public SchemaLibraryItem() {
    }

    public SchemaLibraryItem(String p0, String p1, String p2, String p3) {
    }

}
