package com.belvovio.watermark.internal.rtf.writer;

public class SchemaLibraryItem {
    private String string;
    private String string2;
    private String string3;
    private String string4;

    public SchemaLibraryItem() {
    }

    public SchemaLibraryItem(String string, String string2, String string3, String string4) {
        this.string = string;
        this.string2 = string2;
        this.string3 = string3;
        this.string4 = string4;
    }

}
