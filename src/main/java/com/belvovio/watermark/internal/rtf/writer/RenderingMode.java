package com.belvovio.watermark.internal.rtf.writer;

public class RenderingMode {
    public static final Object DEFAULT = null;

}
