package com.belvovio.watermark.internal.rtf.writer;

public class FieldHandler extends com.belvovio.watermark.internal.rtf.writer.DestinationHandler {
    public com.belvovio.watermark.internal.rtf.writer.Reader reader;
    private String fieldName;
    private com.belvovio.watermark.internal.rtf.writer.RangeContext rangeContext;

    public FieldHandler() {
    }

    public FieldHandler(com.belvovio.watermark.internal.rtf.writer.RangeContext rangeContext) {
        this.rangeContext = rangeContext;
    }

    protected String getFieldName() {
        return fieldName;
    }
}
