package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelNumber {
    private com.belvovio.watermark.internal.rtf.writer.ListLevel3 listLevel;

    public com.belvovio.watermark.internal.rtf.writer.ListLevel3 getListLevel() {
        return listLevel;
    }
}
