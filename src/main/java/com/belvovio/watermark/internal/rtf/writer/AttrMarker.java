package com.belvovio.watermark.internal.rtf.writer;

public class AttrMarker {
    public static Object fromBool(boolean value) {
        return null;
    }

    public Object resolve(com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat, int intValue) {
        return null;
    }
}
