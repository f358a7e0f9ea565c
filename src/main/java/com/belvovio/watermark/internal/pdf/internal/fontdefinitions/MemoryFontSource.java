package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

/**
 * The data of a font file held in memory.
 */
public class MemoryFontSource extends FontSource {
    private final byte[] data;

    public MemoryFontSource(byte[] data) {
        this.data = data;
    }

    /** The bytes of the font file. */
    public byte[] getData() {
        return data;
    }
}
