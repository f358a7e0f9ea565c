package com.belvovio.watermark.internal.rtf.writer;

public class Bounds {
    public int top;

}
