package com.belvovio.watermark.internal.rtf.writer;

public class DataBinding {
    private String string;
    private String string2;
    private String string3;
    private String string4;

    public DataBinding(String string, String string2, String string3) {
        this.string = string;
        this.string2 = string2;
        this.string3 = string3;
    }

    public DataBinding(String string, String string2, String string3, String string4) {
        this.string = string;
        this.string2 = string2;
        this.string3 = string3;
        this.string4 = string4;
    }


    /** A copy of the binding (w:dataBinding: its prefix mappings, XPath, store item and namespace). */
    DataBinding cloneBinding() {
        return string4 != null ? new DataBinding(string, string2, string3, string4) : new DataBinding(string, string2, string3);
    }
}
