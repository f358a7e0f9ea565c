package com.belvovio.watermark.internal.pdf.internal.rawcode;

/**
 * The bytes a checked payload carries.
 */
public class RawCode {
    public byte[] data;
}
