package com.belvovio.watermark.internal.rtf.writer;

public class AttrMarker {
    public static Object fromBool(boolean value) {
        return null;
    }
}
