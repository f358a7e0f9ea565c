package com.belvovio.watermark.internal.pdf.internal.fonts;

/**
 * The bytes of a font file held in memory, with the name they are known by (empty where they
 * come from no file).
 */
public final class ByteSource {
    private final byte[] data;
    private final String name;

    public ByteSource(byte[] data) {
        this(data, "");
    }

    public ByteSource(byte[] data, String name) {
        this.data = data;
        this.name = name == null ? "" : name;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
