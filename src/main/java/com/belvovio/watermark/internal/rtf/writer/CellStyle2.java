package com.belvovio.watermark.internal.rtf.writer;

public class CellStyle2 {
    public com.belvovio.watermark.internal.rtf.writer.BorderFormat getBorder(int value) {
        return null;
    }
}
