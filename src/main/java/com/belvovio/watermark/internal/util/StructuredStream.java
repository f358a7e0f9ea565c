package com.belvovio.watermark.internal.util;

public class StructuredStream {
    public StructuredStream(com.belvovio.watermark.internal.io.DataStream p0) {
    }

}
