package com.belvovio.watermark.internal.rtf.writer;

public class WarningInfo {
    private int intValue;
    private int intValue2;
    private String string;

    public WarningInfo(int intValue, int intValue2, String string) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.string = string;
    }

}
