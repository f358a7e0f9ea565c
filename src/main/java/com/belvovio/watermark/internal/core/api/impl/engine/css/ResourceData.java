package com.belvovio.watermark.internal.core.api.impl.engine.css;

/** The bytes of a loaded style-sheet resource. */
public class ResourceData {
    private final byte[] bytes;

    public ResourceData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }
}
