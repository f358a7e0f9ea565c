package com.belvovio.watermark.internal.rtf.writer;

public class DocumentImportContext {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public Object headerShapeDefaults;
    private Object document;
    private Object reader;

    public Object getDocument() {
        return document;
    }

    public Object getReader() {
        return reader;
    }

    public Object read() {
        return null;
    }
}
