package com.belvovio.watermark.internal.rtf.writer;

public class FieldHandler extends com.belvovio.watermark.internal.rtf.writer.DestinationHandler {
    public com.belvovio.watermark.internal.rtf.writer.Reader reader;
    private com.belvovio.watermark.internal.rtf.writer.Builder builder;
    private String fieldName;

    public FieldHandler() {
    }

    public FieldHandler(com.belvovio.watermark.internal.rtf.writer.RangeContext p0) {
    }

    public Object beginField() {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.DestinationHandler createHandler(com.belvovio.watermark.internal.rtf.writer.RangeNodeType value) throws Exception {
        return null;
    }

    public Object endField() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.Builder getBuilder() {
        return builder;
    }

    protected String getFieldName() {
        return fieldName;
    }

    void onAttribute(com.belvovio.watermark.internal.rtf.writer.RtfControlWord value) throws Exception {
    }

    void onEnd() throws Exception {
    }

    void onStart(com.belvovio.watermark.internal.rtf.writer.RtfControlWord value) throws Exception {
    }

    void onText(com.belvovio.watermark.internal.rtf.writer.RtfControlWord value) throws Exception {
    }

    protected void writeFlags() {
    }
}
