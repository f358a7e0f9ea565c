package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelValue extends com.belvovio.watermark.internal.rtf.writer.ListLabelNumber {
    private com.belvovio.watermark.internal.rtf.writer.ListLevel3 listLevel;
    private int number;

    public com.belvovio.watermark.internal.rtf.writer.ListLevel3 getListLevel() {
        return listLevel;
    }

    public int getNumber() {
        return number;
    }
}
