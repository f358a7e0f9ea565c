package com.belvovio.watermark.internal.rtf.writer;

public class RenderingMode {
    public static final com.belvovio.watermark.internal.util.Culture DEFAULT = null;

    public static boolean equal(Object object, Object object1) {
        return false;
    }
}
