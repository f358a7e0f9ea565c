package com.belvovio.watermark.internal.rtf.writer;

public class RenderingMode {
    public static final com.belvovio.watermark.internal.util.Culture DEFAULT = null;

}
