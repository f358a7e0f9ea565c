package com.belvovio.watermark.internal.rtf.writer;

public class Column {
    public int width;

}
