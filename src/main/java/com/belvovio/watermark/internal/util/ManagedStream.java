package com.belvovio.watermark.internal.util;

public class ManagedStream {
    public Object close() {
        return null;
    }
}
