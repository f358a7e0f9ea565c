package com.belvovio.watermark.internal.rtf.writer;

public class FitTextValue {
    public FitTextValue(int p0, int p1) {
    }

}
