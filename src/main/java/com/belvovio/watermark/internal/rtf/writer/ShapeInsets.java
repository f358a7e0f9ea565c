package com.belvovio.watermark.internal.rtf.writer;

public class ShapeInsets {
    public Object bottom;
    public Object left;
    public Object right;
    public int top;

}
