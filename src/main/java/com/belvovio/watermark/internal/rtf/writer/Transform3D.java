package com.belvovio.watermark.internal.rtf.writer;

public class Transform3D {
    public com.belvovio.watermark.internal.rtf.writer.Transform3D deepCopy() {
        return null;
    }
}
