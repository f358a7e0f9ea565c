package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelValue extends com.belvovio.watermark.internal.rtf.writer.ListLabelNumber {
    private com.belvovio.watermark.internal.rtf.writer.ListLevel listLevel;
    private Object number;

    public com.belvovio.watermark.internal.rtf.writer.ListLevel getListLevel() {
        return listLevel;
    }

    public Object getNumber() {
        return number;
    }
}
