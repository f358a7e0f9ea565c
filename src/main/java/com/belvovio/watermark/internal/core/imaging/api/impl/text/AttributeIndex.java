package com.belvovio.watermark.internal.core.imaging.api.impl.text;

import java.nio.charset.StandardCharsets;

/**
 * The text of DICOM character strings in the default character repertoire (DICOM PS3.5, 6.1:
 * ISO-IR 6, the ASCII characters).
 */
public final class AttributeIndex {
    private static final AttributeIndex INSTANCE = new AttributeIndex();

    private AttributeIndex() {
    }

    public static AttributeIndex getInstance() {
        return INSTANCE;
    }

    public String getString(byte[] bytes, int offset, int count) {
        return new String(bytes, offset, count, StandardCharsets.US_ASCII);
    }
}
