package com.belvovio.watermark.internal.rtf.writer;

public class FormatType23 {
    private int intValue;
    private int intValue2;
    private String string;

    public FormatType23(int intValue, int intValue2, String string) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.string = string;
    }

}
