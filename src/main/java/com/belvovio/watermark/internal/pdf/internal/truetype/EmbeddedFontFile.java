package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The font program embedded in a font's descriptor (a FontFile2 stream, ISO 32000-1, 9.9), as its
 * bytes.
 */
public class EmbeddedFontFile extends FontFile {
    private final byte[] data;

    public EmbeddedFontFile(byte[] data) {
        this.data = data;
    }

    @Override
    protected byte[] getData() {
        return data;
    }
}
