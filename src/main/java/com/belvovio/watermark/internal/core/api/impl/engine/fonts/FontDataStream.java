package com.belvovio.watermark.internal.core.api.impl.engine.fonts;

/** The bytes of a font file (TrueType or OpenType), read from the start. */
public class FontDataStream {
    private final byte[] data;

    public FontDataStream(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public java.io.InputStream openStream() {
        return new java.io.ByteArrayInputStream(this.data);
    }
}
