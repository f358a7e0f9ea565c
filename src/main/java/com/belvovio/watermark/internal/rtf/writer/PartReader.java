package com.belvovio.watermark.internal.rtf.writer;

public class PartReader {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public Object schemaContext;
    private Object document;
    private Object reader;
    private Object relationships;
    private Object scope;
    private Object unitConverter;

    public Object finish() {
        return null;
    }

    public Object getDocument() {
        return document;
    }

    public Object getReader() {
        return reader;
    }

    public Object getRelationships() {
        return relationships;
    }

    public Object getScope() {
        return scope;
    }

    public Object getUnitConverter() {
        return unitConverter;
    }

    public Object resolveRef(String value) {
        return null;
    }
}
