package com.belvovio.watermark.internal.rtf.writer;

public class BorderFormat {
    public static final Object DEFAULT = null;
    public static final Object EMPTY = null;
    private Object inherited;

    public Object isInherited() {
        return inherited;
    }
}
