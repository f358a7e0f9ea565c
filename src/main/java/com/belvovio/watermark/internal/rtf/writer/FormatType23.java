package com.belvovio.watermark.internal.rtf.writer;

public class FormatType23 {
    public FormatType23(int p0, int p1, String p2) {
    }

}
