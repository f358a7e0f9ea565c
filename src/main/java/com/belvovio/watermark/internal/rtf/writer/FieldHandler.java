package com.belvovio.watermark.internal.rtf.writer;

public class FieldHandler extends com.belvovio.watermark.internal.rtf.writer.DestinationHandler {
    public com.belvovio.watermark.internal.rtf.writer.Reader reader;
    private com.belvovio.watermark.internal.rtf.writer.Builder builder;
    private String fieldName;
    private com.belvovio.watermark.internal.rtf.writer.RangeContext rangeContext;

    public FieldHandler() {
    }

    public FieldHandler(com.belvovio.watermark.internal.rtf.writer.RangeContext rangeContext) {
        this.rangeContext = rangeContext;
    }

    public com.belvovio.watermark.internal.rtf.writer.Builder getBuilder() {
        return builder;
    }

    protected String getFieldName() {
        return fieldName;
    }
}
