package com.belvovio.watermark.internal.rtf.writer;

public class FitTextValue {
    private int intValue;
    private int intValue2;

    public FitTextValue(int intValue, int intValue2) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

}
