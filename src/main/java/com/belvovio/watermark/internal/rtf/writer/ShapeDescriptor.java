package com.belvovio.watermark.internal.rtf.writer;

public class ShapeDescriptor {
    public ShapeDescriptor(int p0, String p1) {
    }

}
