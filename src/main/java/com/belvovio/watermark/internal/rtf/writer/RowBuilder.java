package com.belvovio.watermark.internal.rtf.writer;

public class RowBuilder {
    private int intValue;

    public RowBuilder(int intValue) {
        this.intValue = intValue;
    }

}
