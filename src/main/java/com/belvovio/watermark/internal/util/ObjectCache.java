package com.belvovio.watermark.internal.util;

public class ObjectCache {
    public Object lookup(com.belvovio.watermark.internal.util.BytesKey value) {
        return null;
    }

    public Object store(com.belvovio.watermark.internal.util.BytesKey bytesKey, byte[] bytes) {
        return null;
    }
}
