package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * An object identifier in its dotted form ("1.2.840.113549.1.9.3").
 */
public final class Oid {
    private final String value;

    public Oid(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
