package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelNumber {
    private com.belvovio.watermark.internal.rtf.writer.ListLevel listLevel;

    public com.belvovio.watermark.internal.rtf.writer.ListLevel getListLevel() {
        return listLevel;
    }

    public Object getNumber(int value) {
        return null;
    }
}
