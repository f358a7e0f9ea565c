package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * One value of an attribute, as its DER encoding.
 */
public final class AttributeValue {
    private final byte[] rawData;

    public AttributeValue(byte[] rawData) {
        this.rawData = rawData;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
